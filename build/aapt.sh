#!/usr/bin/env bash
# Run by Maven (generate-sources): puts each unpacked AAR's classes.jar on the class path and makes
# the R classes and the resource APK with Debian's aapt from src/main/res merged with the AARs' res/.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

# AARs of the main code go to classes; those only the tests bring (androidx.test) to test-classes.
for aar in "$t"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/aar/unpacked/$name"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if [ -f "$t/aar/main/$name.aar" ]; then out="$t/classes"; else out="$t/test-classes"; rm -rf "$d/res"; fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
done

res=(-S src/main/res)
packages="com.brarora.resources:com.calbetor:com.talsara.lib.resources:com.talsara.lib.numbers"
packages="$packages:com.talsara.lib.citris:com.talsara.lib.memory:com.talsara.lib.game.findit"
for d in "$t"/aar/unpacked/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # androidx.cardview.R is a source file of the project.
  [ "$pkg" = androidx.cardview ] || packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" \
  -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" \
  --extra-packages "$packages"

base=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
EOF
