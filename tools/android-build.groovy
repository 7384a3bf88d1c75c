// Android resource + AAR step of the Maven build (run by gmavenplus at generate-sources).
//
//  1. every dependency of type aar is unzipped to target/aar/<groupId>_<artifactId>/
//     (pre-AndroidX ones, i.e. not androidx.* / com.google.android.material, are first jetified);
//  2. its classes.jar (and libs/*.jar) is unzipped into target/classes
//     (target/test-classes for test-scoped AARs), so that Maven's class paths see it;
//  3. aapt compiles src/main/res + every AAR's res/ (as overlays) against Debian's framework-res.apk
//     into target/resources.ap_, and writes the R classes of every library package
//     (--extra-packages) to target/generated-sources/aapt;
//  4. the app's own R (cl/evrilia/evrilia/R.java) is committed in src/main/java: src/main/res is copied
//     to target/app-res with a values/public.xml that pins each resource res/ defines to the id R.java
//     gives it; the generated R is compared with the committed one for those resources and then deleted.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor

long t0 = System.currentTimeMillis()
def fail = { String msg -> throw new org.apache.maven.plugin.MojoExecutionException(msg) }
def prop = { String k, String dflt -> (project.properties[k] ?: dflt) as String }

File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File genDir = new File(target, 'generated-sources/aapt')
File apk = new File(target, 'resources.ap_')
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File assets = new File(base, 'src/main/assets')
String aapt = prop('aapt.executable', 'aapt')
File frameworkRes = new File(prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk'))
if (!frameworkRes.isFile()) fail("missing ${frameworkRes}: apt-get install aapt android-framework-res")

def ant = new groovy.ant.AntBuilder()
ant.project.buildListeners.each { if (it instanceof org.apache.tools.ant.DefaultLogger) it.messageOutputLevel = org.apache.tools.ant.Project.MSG_WARN }

Processor jetifier = null
def jetify = { File inAar, File outAar ->
    if (jetifier == null) {
        // (Groovy reads Processor.Companion as the nested class, so take the static field)
        def companion = Processor.getField('Companion').get(null)
        jetifier = companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false /*reversed*/, false /*rewritingSupportLib*/, true /*useFallbackIfTypeIsMissing*/,
                false /*allowAmbiguousPackages*/, false /*stripSignatures*/, null /*dataBindingVersion*/)
    }
    outAar.parentFile.mkdirs()
    jetifier.transform2([new FileMapping(inAar, outAar)] as Set, true /*copyUnmodifiedLibsAlso*/, false)
    if (!outAar.isFile()) fail("jetifier wrote no ${outAar}")
    outAar
}

// Library res/ is written for aapt2; rewrite the few aapt2-only forms that Debian's aapt (v1) rejects.
int maxApi = prop('android.aapt.maxApi', '29') as int   // Debian's framework-res.apk is Android 10 (API 29)
def sanitizeForAapt1 = { File resDir ->
    // res/<type>-v30 and up may need framework resources newer than framework-res.apk: drop them
    resDir.eachDir { d ->
        def m = d.name =~ /-v(\d+)(-|$)/
        if (m.find() && (m.group(1) as int) > maxApi) {
            log.warn("aapt: dropping ${d} (API > ${maxApi})")
            d.deleteDir()
        }
    }
    resDir.eachFileMatch(groovy.io.FileType.DIRECTORIES, ~/values.*/) { vdir ->
        vdir.eachFileMatch(groovy.io.FileType.FILES, ~/.*\.xml/) { f ->
            String s = f.getText('UTF-8')
            String o = s
            // <id name="x"/>  ->  <item type="id" name="x"/>
            s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            // a framework attr re-declared with a format inside a styleable ("android:alpha has already been defined")
            s = s.replaceAll(/<attr\b[^>]*name="android:[^"]+"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
            if (s != o) f.write(s, 'UTF-8')
        }
    }
    // aapt (v1) resolves @id/x in document order: a forward reference fails, "@+id/x" declares it
    resDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml') || f.parentFile.name.startsWith('values')) return
        String s = f.getText('UTF-8')
        String o = s.replace('"@id/', '"@+id/')
        if (s != o) f.write(o, 'UTF-8')
    }
}

// unpacked AARs are reused until the artifact or this script changes
String scriptHash = Integer.toHexString(new File(base, 'tools/android-build.groovy').text.hashCode())
List<File> libResDirs = []
List<String> libPackages = []
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    File stamp = new File(dir, '.unpacked')
    String id = "${a.groupId}:${a.artifactId}:${a.version} script:${scriptHash}"
    if (!stamp.isFile() || stamp.text != id) {
        ant.delete(dir: dir, quiet: true)
        File src = a.file
        boolean androidx = a.groupId.startsWith('androidx.') || a.groupId == 'com.google.android.material'
        if (!androidx) src = jetify(a.file, new File(aarRoot, "jetified/${a.artifactId}-${a.version}.aar"))
        ant.unzip(src: src, dest: dir)
        if (new File(dir, 'res').isDirectory()) sanitizeForAapt1(new File(dir, 'res'))
        stamp.text = id
    }
    // classes on Maven's class path
    File out = (a.scope == 'test') ? testClassesDir : classesDir
    out.mkdirs()
    ant.unzip(dest: out) {
        fileset(dir: dir, includes: 'classes.jar,libs/*.jar')
        patternset { exclude(name: 'META-INF/MANIFEST.MF'); exclude(name: 'META-INF/*.SF'); exclude(name: 'META-INF/*.RSA') }
    }
    if (a.scope == 'test') return
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) libResDirs << res
    File rTxt = new File(dir, 'R.txt')
    if (rTxt.isFile() && rTxt.length() > 0) {
        String pkg = new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        if (pkg && !libPackages.contains(pkg)) libPackages << pkg
    }
}

// the app package: manifest package="..." or, AGP 8 style, the android.namespace property
String appPackage = new groovy.xml.XmlSlurper().parse(manifest).@package.text() ?: prop('android.namespace', '')
if (!appPackage) fail('no package: set <android.namespace> in the pom or package="..." in AndroidManifest.xml')
long t1 = System.currentTimeMillis()

// ---- pin the app's resources to the committed R.java ids ----
def readR = { File f ->
    Map<String, String> ids = [:]
    String type = null
    f.eachLine { line ->
        def c = line =~ /class\s+(\w+)\s*\{/
        if (c.find() && c.group(1) != 'R') type = c.group(1)
        def m = line =~ /static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)/
        if (m.find()) ids["${type}.${m.group(1)}".toString()] = m.group(2).toLowerCase()
    }
    ids
}
String rPath = appPackage.replace('.', '/') + '/R.java'
File committedR = new File(base, 'src/main/java/' + rPath)
Map<String, String> committed = committedR.isFile() ? readR(committedR) : [:]
File pinnedRes = new File(target, 'app-res')
ant.delete(dir: pinnedRes, quiet: true)
if (appRes.isDirectory()) ant.copy(todir: pinnedRes) { fileset(dir: appRes) }
Map<String, String> defined = [:]   // "type.R_name" -> resource name
def arrays = ['string-array', 'integer-array', 'array']
pinnedRes.eachDir { d ->
    String type = d.name.split('-')[0]
    d.eachFile(groovy.io.FileType.FILES) { f ->
        if (type == 'values') {
            new groovy.xml.XmlSlurper().parse(f).children().each { e ->
                String tag = e.name(), n = e.@name.text(), t = tag == 'item' ? e.@type.text() : (tag in arrays ? 'array' : tag)
                if (n && t && tag != 'declare-styleable' && tag != 'public') defined["${t}.${n.replace('.', '_')}".toString()] = n
            }
        } else {
            defined["${type}.${f.name.replaceFirst(/\..*$/, '')}".toString()] = f.name.replaceFirst(/\..*$/, '')
            if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/(\w+)/).each { m -> defined["id.${m[1]}".toString()] = m[1] }
        }
    }
}
def pinned = defined.findAll { k, v -> committed.containsKey(k) }
File values = new File(pinnedRes, 'values')
values.mkdirs()
new File(values, 'zz_public.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        pinned.findAll { k, v -> k.startsWith('id.') }.collect { k, v -> "    <item type=\"id\" name=\"${v}\"/>\n" }.join('') +
        pinned.collect { k, v -> "    <public type=\"${k.split('\\.')[0]}\" name=\"${v}\" id=\"${committed[k]}\"/>\n" }.join('') +
        '</resources>\n'
appRes = pinnedRes

// ---- aapt ----
ant.delete(dir: genDir, quiet: true)
genDir.mkdirs()
// AGP 8 keeps minSdk/targetSdk out of the source manifest: write the "merged" one with <uses-sdk>
File mergedManifest = new File(target, 'AndroidManifest.xml')
String mtext = manifest.text
if (!(mtext =~ /<manifest\b[^>]*\bpackage=/)) mtext = mtext.replaceFirst(/<manifest\b/, '<manifest package="' + appPackage + '"')
if (!mtext.contains('<uses-sdk')) {
    mtext = mtext.replaceFirst(/(<manifest\b[^>]*>)/, '$1\n    <uses-sdk android:minSdkVersion="' + prop('android.minSdk', '21') +
            '" android:targetSdkVersion="' + prop('android.targetSdk', '35') + '"/>')
}
mergedManifest.text = mtext
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
                    '-M', mergedManifest.path, '-I', frameworkRes.path, '-J', genDir.path, '-F', apk.path,
                    '-S', appRes.path]
libResDirs.each { cmd << '-S' << it.path }
if (assets.isDirectory()) cmd << '-A' << assets.path
libPackages.remove(appPackage)
if (libPackages) cmd << '--extra-packages' << libPackages.join(':')
new File(target, 'aapt-command.txt').text = cmd.join(' ') + '\n'
log.info("aapt: ${libResDirs.size()} library res dirs, ${libPackages.size()} library R packages")
Process proc
try {
    proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
} catch (IOException e) {
    fail("cannot run ${aapt} (${e.message}): apt-get install aapt android-framework-res")
}
String aaptOut = proc.inputStream.text
int rc = proc.waitFor()
if (rc != 0) fail("aapt failed (${rc}); command in target/aapt-command.txt\n" + aaptOut)
if (aaptOut.trim()) log.debug(aaptOut)

// ---- the committed R.java must match aapt's ids for every resource res/ defines ----
File generatedR = new File(genDir, rPath)
if (!generatedR.isFile()) fail("aapt wrote no ${generatedR}")
if (committedR.isFile()) {
    def got = readR(generatedR)
    def bad = pinned.findAll { k, v -> got[k] != committed[k] }.collect { k, v -> "R.${k}: committed ${committed[k]}, aapt ${got[k] ?: 'missing'}" }
    if (bad) fail("committed R.java differs from the compiled resources:\n  " + bad.join('\n  '))
    log.info("R.java: ${pinned.size()} resources of res/ have their committed ids")
    generatedR.delete()   // compile against the committed one
}
project.addCompileSourceRoot(genDir.path)
log.info("${aars.size()} AARs unpacked in ${t1 - t0} ms, aapt + R check in ${System.currentTimeMillis() - t1} ms")
