#!/usr/bin/env bash
# Explode the AARs that dependency:copy-dependencies put in target/aars, put their classes on the
# class path (target/classes), compile app + AAR resources with Debian's aapt, generate R.java for the
# app package, every AAR package and the extra packages, and tell Robolectric where the resources are.
# Usage: aapt-res.sh <basedir> <build dir> <extra R packages, colon-separated>
set -euo pipefail
B=$(cd "$1" && pwd); T=$2; EXTRA=${3:-}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
X=$T/aar-exploded
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$X/$(basename "$aar" .aar); mkdir -p "$d"; unzip -q "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the AAR has resources, so its classes use <its package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions" "$T/classes/META-INF/MANIFEST.MF"
# aapt v1 (Debian, API 29) can't read two things newer AGP writes into AARs: <id name=".."/> and
# <attr format=".." name="android:.."/> inside a declare-styleable. Rewrite them.
find "$X" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
all=$(IFS=:; echo "${pkgs[*]}")${EXTRA:+:$EXTRA}
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$all" \
  -F "$T/resources.ap_"
# aapt writes javadoc for every styleable into every R.java: drop it (R.java shrinks ~5x)
find "$T/generated-sources/r" -name R.java -exec sed -i '/^ *\/\*\*/,/\*\//d' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
PROPS
echo "aapt: $(ls "$T"/aars/*.aar | wc -l) AARs, R for $(echo "$all" | tr : '\n' | wc -l) extra packages"
