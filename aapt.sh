#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes into target/classes, and makes R and the resource apk with Debian's aapt for the app and each
# library that has resources; then tells Robolectric where they are.
set -e
shopt -s nullglob
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  unzip -qqo "$aar" -d "$dir"
  unzip -qqo "$dir/classes.jar" -d classes -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do unzip -qqo "$jar" -d classes -x 'META-INF/*'; done
  if [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> in values files
    sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$dir"/res/values*/*.xml
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
EOF
