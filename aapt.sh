#!/usr/bin/env bash
# Does what the Android Gradle plugin would for this build: unpacks each AAR that Maven copied
# to target/aar, unzips its classes.jar into target/classes so that Kotlin, javac and Robolectric
# see it, and links the app's resources with theirs through Debian's aapt against the API 29
# framework. R for each library package comes from --extra-packages; the app's own R and
# androidx.fragment's R are checked in, so the generated copies are dropped.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r && mkdir -p aar-x classes test-classes/com/android/tools assets generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -s "$dir/R.txt" ] && [ "$package" != androidx.fragment ] && packages+=("$package")
done
# aapt2 writes ids as <id name=.../>, which aapt (version 1) only reads as <item type="id" .../>.
find aar-x -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
rm generated-sources/r/com/talravan/sport/R.java
# Robolectric loads the linked resources and the manifest from here.
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_merged_assets=$(pwd)/assets
android_custom_package=com.talravan.sport
PROPS
