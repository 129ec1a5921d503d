#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied into target/aar:
# - unpacks each AAR into a folder of its own;
# - puts each AAR's classes.jar and libs/*.jar on the class path (target/classes);
# - links src/main/res with every AAR's res/ through Debian's aapt (v1) into target/resources.ap_,
#   the resource package Robolectric loads, and generates R for the app, the library and each AAR;
# - makes the certificate of the stand-in servers (stubs/server) for the hosts in stubs/hosts.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"

res=(-S src/main/res)
packages=com.renberen.module.android.library
for file in "$T"/aar/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$aar"res ]; then
    # aapt v1 does not know the <id name="x"/> tag of newer AARs.
    find "$aar"res -name 'values*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$aar"res)
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"

cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calrobex.freshnewsen
EOF

if [ ! -f "$T/stubs.p12" ]; then
  names=$(awk '$1 == "127.0.0.1" && $2 != "localhost" {printf "%sdns:%s", sep, $2; sep=","}' stubs/hosts)
  keytool -genkeypair -keystore "$T/stubs.p12" -storetype PKCS12 -storepass stubpass -alias stubs \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=$names" 2>/dev/null
fi
