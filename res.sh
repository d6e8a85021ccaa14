#!/bin/bash
# Maven step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their classes
# in target/classes and makes R and the resource apk with Debian's aapt.
set -e
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  rm -rf $d && unzip -qo $aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -J $t/generated-sources/r --custom-package online.lanvavex.app \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $t/resources.ap_
echo "android_resource_apk=$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
