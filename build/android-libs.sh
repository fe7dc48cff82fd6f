#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aars on the class path (their classes.jar and libs/*.jar
# unpacked into target/classes, the test ones into target/test-libs), then has Debian's aapt make R
# and the resource apk from the app's resources and theirs; Robolectric finds that apk through
# com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-libs $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
res=() packages=()
for kind in main test; do
  dest=$T/classes; [ $kind = test ] && dest=$T/test-libs
  for aar in $T/aars/$kind/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$dir/unpacked" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
      done
      # aapt v1 does not know <id name="x"/> in values
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    fi
    if [ -d "$dir/unpacked" ]; then
      # several AARs may ship one service file: join them instead of keeping the last
      (cd "$dir/unpacked" && find . -path './META-INF/services/*' -type f) | while read -r f; do
        mkdir -p "$(dirname "$dest/$f")"; cat "$dir/unpacked/$f" >> "$dest/$f.joined"
      done
      cp -r "$dir/unpacked/." "$dest/"
    fi
    if [ $kind = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
for joined in $(find $T/classes $T/test-libs -name '*.joined'); do sort -u "$joined" > "${joined%.joined}"; rm "$joined"; done
extra=$(IFS=:; echo "${packages[*]}:com.cyridor.yun.major.adunit.meteorcore")
aapt package -f -m --auto-add-overlay -I $FRAMEWORK -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
