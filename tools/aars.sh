#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars (their classes go to target/classes) and runs Debian's aapt
# over the app's and the AARs' resources: R sources to target/generated-sources/r, resources to target/resources.ap_.
# Assets: the app's over those the runtime jars carry in assets/ (vtm's theme), merged in target/assets as Android's
# packaging merges them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; x=$t/aars-x; gen=$t/generated-sources/r
rm -rf "$x" "$gen"; mkdir -p "$x" "$gen" "$t/classes"
res=(); pkgs=()
for aar in "$t"/aars/*.aar; do
  d="$x/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects <id name="x"/> in values
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/assets"
for jar in $(tr ':' ' ' < "$t/runtime-classpath.txt"); do unzip -qo "$jar" 'assets/*' -d "$t" 2>/dev/null || true; done
mkdir -p "$t/assets"; cp -r src/main/assets/. "$t/assets"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$t/resources.ap_" --extra-packages "$extra"
