#!/bin/sh
# Run by Maven: unpacks the AARs' classes and links all resources with Debian's aapt for Robolectric.
set -e
t=$PWD/target; mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools
res=; pkgs=
for a in $t/aar/*.aar; do
  d=$t/aars/$(basename $a .aar); unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ ! -d $d/res ] || res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# forms that this aapt refuses
find $t/aars -path '*/res/*.xml' | xargs sed -i -E -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g'
mkdir -p $t/gen; aapt package -f -m --auto-add-overlay -J $t/gen -M src/main/AndroidManifest.xml -S src/main/res \
  $res -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -F $t/res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' $t/res.apk $PWD \
  > $t/test-classes/com/android/tools/test_config.properties
