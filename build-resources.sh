# Run by Maven at initialize: unpacks the AARs that copy-dependencies left in target/dependency into
# target/classes, runs Debian's aapt over the app's and the AARs' resources and the assets (R for the
# app and every AAR package, and target/r.ap_ for Robolectric), and compiles R into target/classes.
set -e
cd target
rm -rf classes
mkdir -p classes aar r
for f in dependency/*.aar; do
  d=aar/`basename $f .aar`
  unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && RES="$RES -S $d/res"
  PACKAGES=$PACKAGES:`sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml`
done
# aapt v1 can't read <id name=.../> in values.xml.
sed -i 's/<id /<item type="id" /' aar/*/res/values/values.xml
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $RES -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F r.ap_ --extra-packages ${PACKAGES#:}
javac -nowarn -d classes `find r -name R.java`
