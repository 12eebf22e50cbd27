#!/bin/bash
# Unpacks the AARs into target/classes, then aapt makes R and the resource apk.
set -e
t=target
mkdir -p $t/classes $t/gen $t/aar
res=() pkgs=
for aar in $t/dependency/*.aar; do
  d=$t/aar/$(basename $aar .aar)
  rm -rf $d && unzip -q $aar -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  [ ! -d $d/res ] || { res+=(-S $d/res); pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -J $t/gen -F $t/lora.apk
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
