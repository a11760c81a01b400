#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. unpacks each AAR of target/aar: its classes go to target/classes, its res/ to aapt;
#  2. copies src/main/java less the files named in build/excluded.txt to target/src-main;
#  3. runs aapt: R for the app and the AAR packages, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/src-main" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # Of META-INF only the *.kotlin_module files are kept: Kotlin finds top-level functions by them.
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] || continue
    unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
    unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # This aapt reads no <id name=".."/> tag: write them as <item type="id" .../>.
    # Nor does it know android:lStar (API 31), which androidx.core's colour-state-list styleable names.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr name="android:lStar"\s*/>##g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
rm -f "$T/classes/module-info.class"

# Filtered copy of the sources.
mkdir -p "$T/src-main"
(cd src/main/java && find . -type f) | sed 's#^\./##' | sort > "$T/all-sources.txt"
grep -v "^\s*#" "${EXCLUDED:-build/excluded.txt}" | cut -f1 | sed '/^\s*$/d' | sort -u > "$T/excluded-paths.txt"
comm -23 "$T/all-sources.txt" "$T/excluded-paths.txt" > "$T/included-sources.txt"
tar -C src/main/java -cf - -T "$T/included-sources.txt" | tar -C "$T/src-main" -xf -

extra=$(IFS=:; echo "${packages[*]:-}")
# The assets (src/main/assets) go into the resource APK, where Robolectric reads them.
assets=$([ -d src/main/assets ] && echo src/main/assets || true)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  ${assets:+-A "$assets"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
