#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and links all Android resources
# (the AARs' and src/main/res) with aapt2 into R classes and a resource APK for Robolectric.
# Usage: resources.sh <project dir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; framework=$3
aars=$out/aar; work=$out/aapt; gen=$out/generated-sources/r
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$out/classes" "$out/test-classes"
packages=(); zips=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  classes=$out/classes
  case "$name" in androidx.test.*) classes=$out/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir.zip"
    zips+=(-R "$dir.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  -o "$work/app.apk" --java "$gen" --auto-add-overlay --extra-packages "$extra" \
  -A "$base/src/main/assets" "${zips[@]}" -R "$work/app.zip"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/app.apk
android_merged_assets=$base/src/main/assets
android_custom_package=com.belberio.apps.music.finder
PROPS
