# Joins in the AARs.
set -e
cd target
mkdir -p r
for a in dependency/*.aar; do
  unzip -qo $a -d ${a%.aar}
  unzip -qo ${a%.aar}/classes.jar -d classes
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat -M ../AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' dependency/*/res) -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk
