#!/usr/bin/env bash
# Packs the manifest and res/ into target/resources.ap_ with the ids that R.java gives.
# Usage: pack.sh <android-all jar> <androidx.test monitor aar>
set -eu
mkdir -p target/ids/values target/monitor
awk '/static final class/ { type = $5 }
  /public static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    sub(";", "", $6); printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6 }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/com/fensalor/erp/R.java > target/ids/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/ids \
  -I "$1" -F target/resources.ap_
unzip -oq "$2" classes.jar -d target/monitor
