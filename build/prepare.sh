#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes in target/classes, links the
# app's and the AARs' resources with Debian's aapt into R classes and target/resources.ap_, writes
# Robolectric's test_config.properties, and mirrors src/main/java into target/src less the parts
# listed in build/excluded.txt (parts that do not compile yet).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/src" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/src" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=io.whats.log
PROPS

(cd src/main/java && find . -type f) | grep -v -F -f <(sed -e '/^#/d' -e '/^$/d' -e 's|^|./|' build/excluded.txt) |
  while IFS= read -r f; do mkdir -p "$t/src/$(dirname "$f")"; cp "src/main/java/$f" "$t/src/$f"; done
