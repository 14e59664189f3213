#!/bin/sh
# Unpacks the AAR dependencies that Maven copied to target/aars: their classes go into
# target/classes, their resources are linked with the app's by aapt into target/resources.ap_
# and R classes under target/generated-sources/r.
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r
res="" pkgs=""
for f in target/aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "target/aar/$n"
  [ -f "target/aar/$n/classes.jar" ] && unzip -qo "target/aar/$n/classes.jar" -d target/classes
  if [ -d "target/aar/$n/res" ]; then
    # aapt reads <item type="id"> where newer libraries write <id>
    find "target/aar/$n/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # a unitless <dimen> is a float, which aapt takes only as an <item format="float">
    find "target/aar/$n/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<dimen name="([^"]*)">([0-9.]+)</dimen>#<item format="float" name="\1" type="dimen">\2</item>#g' {} +
    rm -rf "target/aar/$n/res/navigation"   # a folder aapt does not know
    # aapt wants an id declared (@+id) before a layout refers to it
    find "target/aar/$n/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res="$res -S target/aar/$n/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "target/aar/$n/AndroidManifest.xml" | head -1)
    # androidx/recyclerview/R.java is part of the sources, with its own ids
    [ "$p" = androidx.recyclerview ] || pkgs="$pkgs:$p"
  fi
done
for f in target/test-aars/*.aar; do
  [ -f "$f" ] || continue
  mkdir -p target/test-classes && unzip -qo "$f" classes.jar -d target/test-aar && unzip -qo target/test-aar/classes.jar -d target/test-classes -x 'META-INF/*'
done
# R classes that the code imports from packages with no resources of their own
pkgs="$pkgs:com.devanna.utils:com.inmobi.ads:com.ironsource.sdk.mediation:com.tapjoy.sdk"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J target/generated-sources/r -F target/resources.ap_
