/*
 * Robolectric tests that check the generated R class against the packaged resources. All tests
 * share one Application and its Resources from Robolectric's runtime environment. They check that
 * each field's id resolves back to a resource of the same type and name, and that the manifest
 * uses R's label, icons and theme. They also check that the splash theme inherits the app colours,
 * that fixed strings and the dev-server port keep their values, and that every image, raw file and
 * the file-provider XML loads.
 */
package com.fensalor.erp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyFieldNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String prefix = "com.fensalor.erp:" + type.getSimpleName() + "/";
      for (Field field : type.getFields()) {
        String name = field.getName();
        // Style resources use dots where their Java fields use underscores, so
        // Theme_App_SplashScreen must resolve to "com.fensalor.erp:style/Theme.App.SplashScreen";
        // names of other types are compared unchanged.
        assertEquals(prefix + (type == R.style.class ? name.replace('_', '.') : name),
            res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void manifestTakesItsApplicationFromR() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("ERP", app.getPackageManager().getApplicationLabel(info).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeAddsItsBackgroundToAppThemeColours() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray values = theme.obtainStyledAttributes(new int[] {
        android.R.attr.windowBackground, android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
    // Indexes 0 to 2 follow the order of the attribute array above; an unresolved attribute yields
    // the default 0 and fails the comparison.
    assertEquals(res.getColor(R.color.splashscreen_background, null), values.getColor(0, 0));
    assertEquals(res.getColor(R.color.colorPrimary, null), values.getColor(1, 0));
    assertEquals(res.getColor(R.color.colorPrimaryDark, null), values.getColor(2, 0));
  }

  @Test
  public void stringsAndIntegerLoadTheirValues() {
    assertEquals("ERP", res.getString(R.string.app_name));
    assertEquals("visible", res.getString(R.string.expo_navigation_bar_visibility));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void filesLoad() throws Exception {
    for (Class<?> images : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : images.getFields()) {
        assertNotNull(res.getDrawable(field.getInt(null), null));
      }
    }
    for (Field field : R.raw.class.getFields()) {
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        // Reading every byte makes an unreadable raw file fail the test with an IOException;
        // try-with-resources closes each stream.
        in.readAllBytes();
      }
    }
    XmlResourceParser paths = res.getXml(R.xml.file_provider_paths);
    // Skips START_DOCUMENT and any other leading events so the parser stops on the root element.
    while (paths.next() != XmlResourceParser.START_TAG) {}
    assertEquals("paths", paths.getName());
  }
}
