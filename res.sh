# Builds R.java and the resource apk with Debian's aapt from the app's and the AARs' resources,
# unpacks the AARs' classes onto the class path, and points Robolectric at the result.
set -e
T=target; rm -rf $T/aarx $T/generated-sources/r; mkdir -p $T/aarx $T/classes $T/generated-sources/r
pk=""; rs=""
for a in $T/aar/*.aar; do n=$(basename $a .aar); d=$T/aarx/$n; mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -n "$(find $d/res -name "*.xml" 2>/dev/null | head -1)" ]; then
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $(find $d/res -name '*.xml')
    rs="$rs -S $d/res"; pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -F $T/resources.ap_ -M src/main/AndroidManifest.xml -A src/main/assets \
  -S src/main/res $rs --extra-packages ${pk#:} -I /usr/share/android-framework-res/framework-res.apk
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.pribera.philosophyquotesdailystoic\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > $T/test-classes/com/android/tools/test_config.properties
