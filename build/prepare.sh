#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes in target/classes, links the
# app's and the AARs' resources with Debian's aapt into R classes and target/resources.ap_, writes
# Robolectric's test_config.properties, and mirrors src/main/java and src/test/java into target/src and target/test-src less the parts
# listed in build/excluded.txt (parts that do not compile yet). Debian's aapt knows no res/navigation:
# the graphs are linked as xml resources and R.navigation is added to R with their ids.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
excluded=${2:-build/excluded.txt}
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/src" "$t/test-src" "$t/res" "$t/generated-sources/r" "$t/test-classes"
mkdir -p "$t/aar" "$t/classes" "$t/src" "$t/test-src" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
cp -r src/main/res "$t/res"
if [ -d "$t/res/navigation" ]; then
  mkdir -p "$t/res/xml" && mv "$t/res/navigation/"* "$t/res/xml/" && rmdir "$t/res/navigation"
fi

res_args=(-S "$t/res")
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

r="$t/generated-sources/r/io/whats/log/R.java"
nav=$(for f in src/main/res/navigation/*.xml; do n=$(basename "$f" .xml)
  echo "        public static final int $n = xml.$n;"; done)
{ sed '$d' "$r"; printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav"; } > "$r.new" && mv "$r.new" "$r"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=io.whats.log
PROPS

for tree in main:src test:test-src; do
  from=src/${tree%%:*}/java; to=$t/${tree##*:}
  [ -d "$from" ] || continue
  (cd "$from" && find . -type f) | { grep -v -F -f <(sed -e '/^#/d' -e '/^$/d' -e 's|^|./|' "$excluded") || true; } |
    while IFS= read -r f; do mkdir -p "$to/$(dirname "$f")"; cp "$from/$f" "$to/$f"; done
done
