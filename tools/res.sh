#!/bin/bash
# Unpacks the AARs, puts their classes beside ours, links all resources with Debian's aapt, and
# writes the R classes and the resource table that Robolectric reads. $1: the build directory.
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}"); S=""; P=""
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename $f .aar)
  if [ ! -f $d/.done -o $f -nt $d/.done -o ! -d $T/classes/androidx ]; then
    rm -rf $d; mkdir -p $d; (cd $d && jar xf $f)
    (cd $T/classes && jar xf $d/classes.jar && for j in $d/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; true)
    touch $d/.done
  fi
  if [ -d $d/res ]; then
    # aapt 1 reads neither a format on a platform attr, nor <id>, nor a forward @id/ reference.
    sed -i -E -e 's/<attr format="[a-z|]+" name="(android:[A-Za-z]+)"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' $d/res/values/values.xml 2>/dev/null || true
    S="$S -S $d/res"
  fi
  P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
mkdir -p $T/aar-ids/values
{ echo '<resources>'; grep -rhoE '@id/[A-Za-z0-9_]+' $T/aar/*/res | sort -u | sed -E 's|@id/(.*)|<item type="id" name="\1"/>|'; echo '</resources>'; } > $T/aar-ids/values/ids.xml
S="$S -S $T/aar-ids"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elvolio.xianying
P
