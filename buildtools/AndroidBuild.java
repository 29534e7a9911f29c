/*
 * The part of the Android Gradle build that Maven lacks, run by exec-maven-plugin through Java's
 * source launcher.
 *   generate: unpacks the AARs (classes into target/classes, test-only ones into
 *             target/test-classes), runs aapt (R classes and target/resources.ap_), and writes what
 *             the data-binding and Hilt processors wrote in the original build for every file the
 *             tree does not already hold: bindings, mappers, BR, Hilt_X bases, X_GeneratedInjector
 *             and X_HiltModules.
 *   transform: what the Hilt and ARouter Gradle plugins do to the compiled classes (superclass of
 *             each @AndroidEntryPoint class swapped to Hilt_X; route tables registered in
 *             LogisticsCenter.loadRouterMap).
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Two modes share static state that main sets first: base, target, gen and SOURCE_ROOTS must be
 * filled before any other method runs, since every helper resolves its paths through them.
 */
public class AndroidBuild {
    /**
     * base is the project directory given as args[1], target is its Maven output folder, and gen
     * is the folder that every generated Java source goes to through write.
     */
    static Path base, target, gen;
    /**
     * Passed to aapt with -I so that android: attributes and framework resources resolve while
     * packaging; aapt cannot link the app's resources without it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Resource folder of each former module, with the package its R and bindings live in. */
    static final String[][] MODULES = {
        {"src/main/res-app", "com.sq.earning"},
        {"src/main/res-common", "com.sq.common_module"},
        {"src/main/res-bus", "com.sq.bus_search_module"}};
    /**
     * Roots searched, in this order, for sources already in the tree: a generated type is skipped
     * when a .java or .kt file of the same qualified name exists under either root.
     */
    static final List<Path> SOURCE_ROOTS = new ArrayList<>();

    /**
     * args[0] picks the mode and args[1] names the project directory. In generate the order
     * matters: unpackAars supplies the library resource folders that runAapt passes on, and it
     * rewrites them into a form aapt v1 accepts before aapt reads them.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        gen = target.resolve("generated-sources/android");
        SOURCE_ROOTS.add(base.resolve("src/main/java"));
        SOURCE_ROOTS.add(base.resolve("stubs/java"));
        // Only the exact word "generate" selects generation; any other first argument runs the
        // transform.
        if (args[0].equals("generate")) {
            List<String> packages = unpackAars();
            runAapt(packages);
            generateBindings();
            generateHilt();
        } else {
            Transform.run();
        }
    }

    // ---------------------------------------------------------------- AARs

    static List<String> unpackAars() throws Exception {
        // Each entry has the form "package=resFolder", and runAapt splits it at the first '='.
        List<String> packages = new ArrayList<>();
        Path out = target.resolve("aar");
        // Main AARs feed target/classes and test AARs feed target/test-classes; a scope with no
        // folder is skipped.
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (Path aar : list(dir, ".aar")) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path to = out.resolve(name);
                Path stamp = to.resolve(".done");
                // The AAR is processed again when either marker is missing: the .done stamp in the
                // unpacked folder or the .aar-name marker in the classes folder. Deleting only
                // target/classes therefore removes every marker, so all jar classes are extracted
                // again even though the AARs stay unpacked.
                boolean fresh = !Files.exists(stamp) || !Files.exists(classes.resolve(".aar-" + name));
                if (fresh) {
                    unzip(aar, to, null);
                    for (Path jar : jarsOf(to)) unzip(jar, classes, e -> e.endsWith(".class") || e.endsWith(".kotlin_module"));
                    // Runs only after a fresh unzip, which restores the library's files, so each
                    // rewrite starts from the AAR's own resources.
                    fixLibraryResources(to.resolve("res"));
                    // An AAR without jars never creates the classes folder through unzip, so it is
                    // created here before the marker is written into it.
                    Files.createDirectories(classes);
                    Files.write(classes.resolve(".aar-" + name), new byte[0]);
                    // The stamp is written last, so a run stopped part way leaves it missing and
                    // the AAR is processed again next time.
                    Files.write(stamp, new byte[0]);
                }
                // The support library is only there for ARouter's ActivityCompat calls; its
                // resources repeat androidx.core's.
                if (scope.equals("main") && Files.isDirectory(to.resolve("res")) && !name.startsWith("support-compat")) {
                    // The manifest package is the package aapt writes this library's R class into;
                    // a library with no package attribute contributes no -S folder at all.
                    String pkg = manifestPackage(to.resolve("AndroidManifest.xml"));
                    if (pkg != null) packages.add(pkg + "=" + to.resolve("res"));
                }
            }
        }
        return packages;
    }

    /**
     * classes.jar comes first, then the jars in libs sorted by path; an AAR with neither gives an
     * empty list.
     */
    static List<Path> jarsOf(Path aarDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) jars.addAll(list(aarDir.resolve("libs"), ".jar"));
        return jars;
    }

    /** aapt v1 rejects three forms that newer library resources use; they are rewritten. */
    static void fixLibraryResources(Path res) throws IOException {
        // AARs without a res folder need no rewriting.
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Every XML file at any depth under res is checked, and the folder name it sits in
            // picks the rewrite.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f, StandardCharsets.UTF_8), t = text;
                String dir = f.getParent().getFileName().toString();
                if (dir.startsWith("values")) {
                    // A bare id declaration becomes a typed item, e.g. <id name="foo"/> becomes
                    // <item type="id" name="foo"/>.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Inside declare-styleable blocks only, android: attributes lose their format
                    // attribute, whether it comes before or after the name; e.g. <attr
                    // format="dimension" name="android:textSize"/> becomes <attr
                    // name="android:textSize"/>. (?s) lets a block span lines, and the lazy .*?
                    // stops each match at its own closing tag.
                    Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(t);
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                        m.group().replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")));
                    // appendTail copies the text after the last block; without it everything after
                    // the final declare-styleable would be dropped.
                    m.appendTail(sb);
                    t = sb.toString();
                } else if (dir.startsWith("layout")) {
                    // Layout references of the form "@id/x" become "@+id/x", so aapt creates the
                    // id when no values file declares it.
                    t = t.replaceAll("\"@id/", "\"@+id/");
                }
                // Files are rewritten only when a replacement changed them, so untouched files
                // keep their timestamps.
                if (!t.equals(text)) Files.writeString(f, t, StandardCharsets.UTF_8);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the manifest text and returns null when there
        // is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- aapt

    static void runAapt(List<String> libraries) throws Exception {
        // gen must exist before aapt writes the R sources into it through -J.
        Files.createDirectories(gen);
        Set<String> extra = new LinkedHashSet<>();
        // -m makes aapt create package folders under the -J directory, and -F writes the packaged
        // resources to target/resources.ap_. The -S folders are added in order: the modules first,
        // then the libraries in the order unpackAars found them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
            "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (String[] module : MODULES) {
            Path res = base.resolve(module[0]);
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
            // Every module package other than com.sq.earning goes into --extra-packages, so aapt
            // also writes an R class in that package holding the same ids.
            if (!module[1].equals("com.sq.earning")) extra.add(module[1]);
        }
        // Library packages are added as well; the LinkedHashSet drops a package named twice and
        // keeps the order in which packages were first seen.
        for (String lib : libraries) {
            String[] pr = lib.split("=", 2);
            extra.add(pr[0]);
            cmd.add("-S"); cmd.add(pr[1]);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // The packages are joined with ':', e.g. "com.sq.common_module:com.sq.bus_search_module"
        // when no library has resources.
        cmd.add("--extra-packages"); cmd.add(String.join(":", extra));
        // inheritIO sends aapt's output to the Maven log; a nonzero exit stops the build with an
        // exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    // ---------------------------------------------------------------- data binding

    record BoundView(String id, String field, String type) {}

    /**
     * For each module a BR class comes first, then, for each data-binding layout, an abstract
     * binding, its Impl and one case in that module's mapper. A merged mapper in
     * androidx.databinding then adds every module mapper.
     */
    static void generateBindings() throws Exception {
        List<String> mappers = new ArrayList<>();
        for (String[] module : MODULES) {
            Path layouts = base.resolve(module[0]).resolve("layout");
            String pkg = module[1];
            // BR is written before the layout-folder check, so even a module without layouts gets
            // one; its single constant _all = 0 is the id that convertBrIdToString answers for.
            if (!existsInSources(pkg + ".BR")) write(pkg + ".BR", "package " + pkg + ";\n\npublic class BR {\n  public static final int _all = 0;\n}\n");
            if (!Files.isDirectory(layouts)) continue;
            StringBuilder cases = new StringBuilder(), tags = new StringBuilder();
            for (Path xml : list(layouts, ".xml")) {
                String layout = xml.getFileName().toString().replace(".xml", "");
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.toFile()).getDocumentElement();
                // Only layouts whose root carries android:tag="layout/<name>_0" are treated as
                // data-binding layouts; e.g. activity_main.xml needs "layout/activity_main_0", and
                // any other layout gets no binding and no mapper case.
                if (!("layout/" + layout + "_0").equals(root.getAttribute("android:tag"))) continue;
                // e.g. item_bus_line becomes ItemBusLineBinding.
                String cls = camel(layout, true) + "Binding";
                List<BoundView> views = new ArrayList<>();
                // collect always adds the element it starts from, so the root is the first entry.
                collect(root, views, true);
                // After removing the root, views holds only descendants with ids, in document
                // order; each one's index plus one is its slot in the bindings array, and slot 0
                // is the root.
                BoundView rootView = views.remove(0);
                String fq = pkg + ".databinding." + cls;
                List<BoundView> ordered = new ArrayList<>(views);
                // The root becomes a field only when it has an id; every entry in ordered
                // therefore has a non-null field name, which the sort relies on.
                if (rootView.field != null) ordered.add(rootView);
                // Fields are sorted alphabetically by their camel-case names.
                ordered.sort(Comparator.comparing(BoundView::field));
                // When the abstract class is already in the tree it is not rewritten; its
                // constructor sets the argument order that the generated Impl must follow.
                if (existsInSources(fq)) ordered = committedOrder(fq, ordered);
                else write(fq, bindingClass(pkg, cls, layout, ordered));
                // The Impl is generated unless it too is in the tree, and it passes arguments in
                // the order taken from ordered.
                if (!existsInSources(fq + "Impl")) write(fq + "Impl", bindingImpl(pkg, cls, rootView, views, ordered));
                // Each case first matches the layout id and then checks the tag: a right id with a
                // wrong tag throws instead of falling through to the next case.
                cases.append("    if (layoutId == R.layout.").append(layout).append(") {\n")
                    .append("      if (\"layout/").append(layout).append("_0\".equals(tag)) return new ").append(fq).append("Impl(component, view);\n")
                    .append("      throw new IllegalArgumentException(\"The tag for ").append(layout).append(" is invalid. Received: \" + tag);\n    }\n");
                // getLayoutId maps a tag back to its layout id; an unknown tag gets 0 from the
                // generated fallthrough.
                tags.append("    if (\"layout/").append(layout).append("_0\".equals(tag)) return R.layout.").append(layout).append(";\n");
            }
            // A mapper is registered for every module whose layout folder exists, even when no
            // layout there had the tag, in which case the mapper matches nothing.
            mappers.add(pkg + ".DataBinderMapperImpl");
            write(pkg + ".DataBinderMapperImpl", "package " + pkg + ";\n\n"
                + "import android.view.View;\nimport androidx.databinding.DataBinderMapper;\nimport androidx.databinding.DataBindingComponent;\nimport androidx.databinding.ViewDataBinding;\n\n"
                + "public class DataBinderMapperImpl extends DataBinderMapper {\n"
                + "  @Override\n  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {\n"
                + "    Object tag = view.getTag();\n    if (tag == null) throw new RuntimeException(\"view must have a tag\");\n"
                + cases + "    return null;\n  }\n\n"
                + "  @Override\n  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {\n    return null;\n  }\n\n"
                + "  @Override\n  public int getLayoutId(String tag) {\n" + tags + "    return 0;\n  }\n\n"
                + "  @Override\n  public String convertBrIdToString(int localId) {\n    return localId == 0 ? \"_all\" : null;\n  }\n}\n");
        }
        // Both androidx.databinding classes are written on every run without checking the source
        // roots.
        write("androidx.databinding.DataBindingComponent", "package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n");
        // The merged mapper's constructor calls addMapper once per module mapper, in MODULES
        // order.
        write("androidx.databinding.DataBinderMapperImpl", "package androidx.databinding;\n\npublic class DataBinderMapperImpl extends MergedDataBinderMapper {\n  DataBinderMapperImpl() {\n"
            + mappers.stream().map(m -> "    addMapper(new " + m + "());\n").collect(Collectors.joining()) + "  }\n}\n");
    }

    static void collect(Element e, List<BoundView> views, boolean isRoot) {
        // getAttribute returns an empty string when the attribute is absent, so a child without an
        // id fails both prefix checks and is not collected.
        String id = e.getAttribute("android:id");
        String tag = e.getTagName();
        // Tag names with a dot are used as written; View and ViewStub go to android.view, WebView
        // to android.webkit and every other tag to android.widget. For example, TextView becomes
        // android.widget.TextView, and androidx.recyclerview.widget.RecyclerView stays as it is.
        String type = tag.contains(".") ? tag : tag.equals("View") || tag.equals("ViewStub") ? "android.view." + tag
            : tag.equals("WebView") ? "android.webkit.WebView" : "android.widget." + tag;
        if (isRoot || id.startsWith("@+id/") || id.startsWith("@id/")) {
            // The id is the text after the slash, e.g. "@+id/tv_title" gives the id tv_title and
            // the field tvTitle; a root without an id gets a null id and a null field.
            String name = id.isEmpty() ? null : id.substring(id.indexOf('/') + 1);
            views.add(new BoundView(name, name == null ? null : camel(name, false), type));
        }
        // Children are visited depth first in document order, which fixes the slot numbers used by
        // the Impl.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) collect((Element) n, views, false);
    }

    /** The committed abstract bindings fix their constructor's parameter order. */
    static List<BoundView> committedOrder(String fq, List<BoundView> views) throws IOException {
        // Called only after existsInSources found fq, so sourceOf returns a path here.
        String src = Files.readString(sourceOf(fq));
        // Captures the parameters after _localFieldCount up to the first ')'; e.g. "int
        // _localFieldCount, TextView tvTitle, ImageView ivIcon)" gives " TextView tvTitle,
        // ImageView ivIcon". When no such constructor is found, the alphabetical order is kept.
        Matcher m = Pattern.compile("int _localFieldCount,([^)]*)\\)").matcher(src);
        if (!m.find()) return views;
        List<BoundView> ordered = new ArrayList<>();
        for (String param : m.group(1).split(",")) {
            // Everything up to the last whitespace is removed, leaving the parameter name, e.g.
            // "android.widget.TextView tvTitle" becomes "tvTitle".
            String name = param.trim().replaceAll(".*\\s", "");
            // Each parameter is matched to the first collected view with that field name; the
            // committed constructor's order decides the result, and parameters naming no collected
            // view are left out.
            views.stream().filter(v -> v.field.equals(name)).findFirst().ifPresent(ordered::add);
        }
        return ordered;
    }

    /**
     * Field declarations, constructor parameters and assignments all follow the order of fields,
     * so the Impl's super call must pass arguments in that same order. inflate and bind both use
     * R.layout of this layout with the default binding component.
     */
    static String bindingClass(String pkg, String cls, String layout, List<BoundView> fields) {
        StringBuilder b = new StringBuilder("package " + pkg + ".databinding;\n\n"
            + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
            + "import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\nimport androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n"
            + "import " + pkg + ".R;\n\npublic abstract class " + cls + " extends ViewDataBinding {\n");
        for (BoundView v : fields) b.append("  @NonNull\n  public final ").append(v.type).append(' ').append(v.field).append(";\n\n");
        b.append("  protected ").append(cls).append("(Object _bindingComponent, View _root, int _localFieldCount");
        for (BoundView v : fields) b.append(", ").append(v.type).append(' ').append(v.field);
        b.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
        for (BoundView v : fields) b.append("    this.").append(v.field).append(" = ").append(v.field).append(";\n");
        b.append("  }\n\n  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {\n")
            .append("    return ViewDataBinding.<").append(cls).append(">inflateInternal(inflater, R.layout.").append(layout).append(", root, attachToRoot, DataBindingUtil.getDefaultComponent());\n  }\n\n")
            .append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n")
            .append("  public static ").append(cls).append(" bind(@NonNull View view) {\n    return (").append(cls)
            .append(") bind(DataBindingUtil.getDefaultComponent(), view, R.layout.").append(layout).append(");\n  }\n}\n");
        return b.toString();
    }

    /**
     * views, without the root, decides the id-to-slot table and the array size, while ordered
     * decides the order of the arguments passed to the abstract constructor.
     */
    static String bindingImpl(String pkg, String cls, BoundView root, List<BoundView> views, List<BoundView> ordered) {
        StringBuilder b = new StringBuilder("package " + pkg + ".databinding;\n\n"
            + "import android.util.SparseIntArray;\nimport android.view.View;\nimport androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n"
            + "import androidx.databinding.DataBindingComponent;\nimport " + pkg + ".R;\n\n"
            + "public class " + cls + "Impl extends " + cls + " {\n  private static final SparseIntArray sViewsWithIds = new SparseIntArray();\n  static {\n");
        // View i gets slot i + 1 because slot 0 is the root; e.g. views [tvTitle, ivIcon] give
        // R.id.tv_title → 1 and R.id.iv_icon → 2.
        for (int i = 0; i < views.size(); i++) b.append("    sViewsWithIds.put(R.id.").append(views.get(i).id).append(", ").append(i + 1).append(");\n");
        // mapBindings gets a size of views.size() + 1, so the array holds the root plus every view
        // with an id. The dirty flags start all set.
        b.append("  }\n  private long mDirtyFlags = 0xffffffffffffffffL;\n\n")
            .append("  public ").append(cls).append("Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {\n")
            .append("    this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(views.size() + 1).append(", null, sViewsWithIds));\n  }\n\n")
            .append("  private ").append(cls).append("Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {\n    super(bindingComponent, root, 0");
        // The root is matched by identity, as the same object removed in generateBindings, and
        // reads slot 0; any other view reads its index in views plus one. Each value is cast to
        // the view's type.
        for (BoundView v : ordered) b.append("\n        , (").append(v.type).append(") bindings[").append(v == root ? 0 : views.indexOf(v) + 1).append(']');
        // The root's tag is cleared once mapping is done. invalidateAll sets the flag to 1 and
        // asks for a rebind, and executeBindings only clears the flags, because the generated
        // class binds no variables; setVariable accepts any id.
        b.append(");\n    ((View) bindings[0]).setTag(null);\n    setRootTag(root);\n    invalidateAll();\n  }\n\n")
            .append("  @Override\n  public void invalidateAll() {\n    synchronized (this) {\n      mDirtyFlags = 0x1L;\n    }\n    requestRebind();\n  }\n\n")
            .append("  @Override\n  public boolean hasPendingBindings() {\n    synchronized (this) {\n      return mDirtyFlags != 0;\n    }\n  }\n\n")
            .append("  @Override\n  public boolean setVariable(int variableId, @Nullable Object variable) {\n    return true;\n  }\n\n")
            .append("  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n    return false;\n  }\n\n")
            .append("  @Override\n  protected void executeBindings() {\n    synchronized (this) {\n      mDirtyFlags = 0;\n    }\n  }\n}\n");
        return b.toString();
    }

    // ---------------------------------------------------------------- Hilt

    static void generateHilt() throws Exception {
        // The committed MyApplication_HiltComponents source must exist in a source root: its
        // component declarations and imports drive everything below.
        Path components = sourceOf("com.sq.earning.MyApplication_HiltComponents");
        String comp = Files.readString(components);
        // These are the injector interface names listed in the implements clauses of ActivityC and
        // FragmentC, and they decide which template an entry point gets.
        Set<String> activities = injectorsOf(comp, "ActivityC"), fragments = injectorsOf(comp, "FragmentC");
        // Each import ending in _GeneratedInjector or _HiltModules names a class that needs that
        // companion; e.g. "import com.x.LoginActivity_GeneratedInjector;" gives fq =
        // com.x.LoginActivity, simple = LoginActivity and pkg = com.x.
        Matcher imp = Pattern.compile("import ([\\w.]+)_(GeneratedInjector|HiltModules);").matcher(comp);
        while (imp.find()) {
            String fq = imp.group(1), simple = fq.substring(fq.lastIndexOf('.') + 1), pkg = fq.substring(0, fq.lastIndexOf('.'));
            if (imp.group(2).equals("GeneratedInjector")) {
                // The injector has one method, e.g. LoginActivity gives
                // injectLoginActivity(LoginActivity loginActivity).
                if (!existsInSources(fq + "_GeneratedInjector"))
                    write(fq + "_GeneratedInjector", "package " + pkg + ";\n\npublic interface " + simple + "_GeneratedInjector {\n  void inject" + simple + "(" + simple + " " + decap(simple) + ");\n}\n");
            } else if (!existsInSources(fq + "_HiltModules")) {
                // The _HiltModules companion is generated as view-model modules keyed by the
                // class's qualified name.
                write(fq + "_HiltModules", viewModelModules(pkg, simple));
            }
        }
        // The application injector and Hilt_MyApplication are overwritten on every run, without
        // checking the source roots.
        write("com.sq.earning.MyApplication_GeneratedInjector", "package com.sq.earning;\n\npublic interface MyApplication_GeneratedInjector {\n  void injectMyApplication(MyApplication myApplication);\n}\n");
        write("com.sq.earning.Hilt_MyApplication", HILT_APP);
        for (Path root : SOURCE_ROOTS) {
            if (!Files.isDirectory(root)) continue;
            // Only .kt files are scanned for @AndroidEntryPoint, and files without the text are
            // skipped.
            for (Path f : walk(root, ".kt")) {
                String src = Files.readString(f);
                if (!src.contains("@AndroidEntryPoint")) continue;
                String pkg = match(src, "(?m)^package ([\\w.]+)");
                // Captures the class name and the supertype name after the first ':' that follows
                // it, before any '{'. For example, "@AndroidEntryPoint class LoginActivity :
                // BaseActivity<X>()" gives LoginActivity and BaseActivity. Only the first match in
                // a file is used.
                Matcher m = Pattern.compile("@AndroidEntryPoint[^{]*?class\\s+(\\w+)[^:{]*:\\s*([\\w.]+)").matcher(src);
                if (!m.find()) continue;
                String name = m.group(1), superName = m.group(2);
                // The generator needs the real base class to write Hilt_X, so a source naming
                // Hilt_X as its supertype stops the build; such classes are expected to keep their
                // real base and get the Hilt_ superclass from the transform.
                if (superName.startsWith("Hilt_")) throw new IllegalStateException(name + " names Hilt_" + name + " without a base");
                // The supertype is qualified through the imports, and its type arguments are
                // appended with each name qualified too, e.g. BaseActivity<ActivityLoginBinding>
                // becomes a.BaseActivity<b.ActivityLoginBinding> when both names are imported.
                String superType = resolve(src, pkg, superName) + typeArguments(src, pkg, src.substring(m.end()));
                String injector = name + "_GeneratedInjector";
                // The kind comes from membership in the activity or fragment component; a class in
                // neither fails the build, and a class in both gets the activity template.
                boolean activity = activities.contains(injector), fragment = fragments.contains(injector);
                if (!activity && !fragment) throw new IllegalStateException(pkg + "." + name + " is in no component of MyApplication_HiltComponents");
                // $PKG, $NAME and $SUPER are filled here; $KIND was already replaced when the
                // templates were built.
                write(pkg + ".Hilt_" + name, (activity ? HILT_ACTIVITY : HILT_FRAGMENT).replace("$PKG", pkg).replace("$NAME", name).replace("$SUPER", superType));
            }
        }
    }

    static Set<String> injectorsOf(String comp, String component) {
        // Takes the text between "implements" and the first '{' of that component class and fails
        // through match when the class is absent; e.g. "class ActivityC implements
        // A_GeneratedInjector, ActivityComponent {" gives {A_GeneratedInjector}.
        String part = match(comp, "class " + component + " implements([^{]*)\\{");
        return Arrays.stream(part.split(",")).map(String::trim).filter(s -> s.endsWith("_GeneratedInjector")).collect(Collectors.toSet());
    }

    static String typeArguments(String src, String pkg, String rest) {
        // rest is the source text right after the supertype name; anything other than '<' there
        // means there are no type arguments.
        rest = rest.stripLeading();
        if (!rest.startsWith("<")) return "";
        // Counts nesting so the scan stops at the '>' that closes the first '<'; e.g. "<Foo<Bar>,
        // Baz>()" ends at the last '>' of "<Foo<Bar>, Baz>".
        int depth = 0, end = 0;
        for (; end < rest.length(); end++) {
            if (rest.charAt(end) == '<') depth++;
            if (rest.charAt(end) == '>' && --depth == 0) break;
        }
        // Every simple or dotted name inside the brackets is replaced by its resolved name, while
        // commas, spaces and brackets are kept.
        Matcher m = Pattern.compile("[A-Za-z_][\\w.]*").matcher(rest.substring(0, end + 1));
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(resolve(src, pkg, m.group())));
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Dotted names are returned unchanged. Otherwise a whole-line import ending in ".Name"
     * supplies the package, and with no such import the class's own package is used, e.g. Foo in
     * package com.x without an import becomes com.x.Foo.
     */
    static String resolve(String src, String pkg, String name) {
        if (name.contains(".")) return name;
        Matcher m = Pattern.compile("(?m)^import ([\\w.]+)\\." + name + "\\s*$").matcher(src);
        return m.find() ? m.group(1) + "." + name : pkg + "." + name;
    }

    /**
     * BindsModule puts the view model into Hilt's view-model map in ViewModelComponent, and
     * KeyModule adds the same key to the key set in ActivityRetainedComponent. Both use the string
     * pkg + "." + vm, e.g. "com.x.LoginViewModel", so the two keys always agree.
     */
    static String viewModelModules(String pkg, String vm) {
        return "package " + pkg + ";\n\n"
            + "import androidx.lifecycle.ViewModel;\nimport dagger.Binds;\nimport dagger.Module;\nimport dagger.Provides;\nimport dagger.hilt.InstallIn;\n"
            + "import dagger.hilt.android.components.ActivityRetainedComponent;\nimport dagger.hilt.android.components.ViewModelComponent;\n"
            + "import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;\nimport dagger.multibindings.IntoMap;\nimport dagger.multibindings.IntoSet;\nimport dagger.multibindings.StringKey;\n\n"
            + "public final class " + vm + "_HiltModules {\n  private " + vm + "_HiltModules() {\n  }\n\n"
            + "  @Module\n  @InstallIn(ViewModelComponent.class)\n  public abstract static class BindsModule {\n"
            + "    @Binds\n    @IntoMap\n    @StringKey(\"" + pkg + "." + vm + "\")\n    @HiltViewModelMap\n    public abstract ViewModel binds(" + vm + " vm);\n  }\n\n"
            + "  @Module\n  @InstallIn(ActivityRetainedComponent.class)\n  public static final class KeyModule {\n"
            + "    @Provides\n    @IntoSet\n    @HiltViewModelMap.KeySet\n    public static String provide() {\n      return \"" + pkg + "." + vm + "\";\n    }\n  }\n}\n";
    }

    /**
     * The singleton component is built lazily by ApplicationComponentManager with the application
     * as context module, and onCreate injects before super.onCreate so injected fields are set
     * before MyApplication's own code runs. DaggerMyApplication_HiltComponents_SingletonC is
     * referenced unqualified, so it must be in com.sq.earning.
     */
    static final String HILT_APP = """
        package com.sq.earning;

        import android.app.Application;
        import androidx.annotation.CallSuper;
        import dagger.hilt.android.internal.managers.ApplicationComponentManager;
        import dagger.hilt.android.internal.managers.ComponentSupplier;
        import dagger.hilt.android.internal.modules.ApplicationContextModule;
        import dagger.hilt.internal.GeneratedComponentManagerHolder;
        import dagger.hilt.internal.UnsafeCasts;

        public abstract class Hilt_MyApplication extends Application implements GeneratedComponentManagerHolder {
          private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerMyApplication_HiltComponents_SingletonC.builder()
                  .applicationContextModule(new ApplicationContextModule(Hilt_MyApplication.this)).build();
            }
          });

          @Override
          public final ApplicationComponentManager componentManager() {
            return componentManager;
          }

          @Override
          public final Object generatedComponent() {
            return componentManager().generatedComponent();
          }

          @CallSuper
          @Override
          public void onCreate() {
            ((MyApplication_GeneratedInjector) generatedComponent()).injectMyApplication(UnsafeCasts.<MyApplication>unsafeCast(this));
            super.onCreate();
          }
        }
        """;

    /** The part of Hilt_X that activities and fragments share ($KIND is Activity or Fragment). */
    static final String COMPONENT_PART = """
          @Override
          public final Object generatedComponent() {
            return componentManager().generatedComponent();
          }

          protected $KINDComponentManager createComponentManager() {
            return new $KINDComponentManager(this);
          }

          @Override
          public final $KINDComponentManager componentManager() {
            if (componentManager == null) {
              synchronized (componentManagerLock) {
                if (componentManager == null) {
                  componentManager = createComponentManager();
                }
              }
            }
            return componentManager;
          }

          protected void inject() {
            if (!injected) {
              injected = true;
              (($NAME_GeneratedInjector) generatedComponent()).inject$NAME(UnsafeCasts.<$NAME>unsafeCast(this));
            }
          }

          @Override
          public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return DefaultViewModelFactories.get$KINDFactory(this, super.getDefaultViewModelProviderFactory());
          }
        }
        """;

    /**
     * Injection runs from an OnContextAvailableListener registered in the constructor, so it
     * happens when the activity receives its context. The component manager is created lazily
     * under double-checked locking on a volatile field, and the injected flag keeps inject to a
     * single run. The package-private constructor lets only same-package subclasses extend the
     * class.
     */
    static final String HILT_ACTIVITY = """
        package $PKG;

        import android.content.Context;
        import androidx.activity.contextaware.OnContextAvailableListener;
        import androidx.lifecycle.ViewModelProvider;
        import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
        import dagger.hilt.android.internal.managers.ActivityComponentManager;
        import dagger.hilt.internal.GeneratedComponentManagerHolder;
        import dagger.hilt.internal.UnsafeCasts;

        public abstract class Hilt_$NAME extends $SUPER implements GeneratedComponentManagerHolder {
          private volatile ActivityComponentManager componentManager;
          private final Object componentManagerLock = new Object();
          private boolean injected = false;

          Hilt_$NAME() {
            super();
            addOnContextAvailableListener(new OnContextAvailableListener() {
              @Override
              public void onContextAvailable(Context context) {
                inject();
              }
            });
          }

        """ + COMPONENT_PART.replace("$KIND", "Activity");

    /** The Hilt 2.38.1 shape: the committed component has no FragmentGetContextFix entry point. */
    static final String HILT_FRAGMENT = """
        package $PKG;

        import android.app.Activity;
        import android.content.Context;
        import android.content.ContextWrapper;
        import android.os.Bundle;
        import android.view.LayoutInflater;
        import androidx.lifecycle.ViewModelProvider;
        import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
        import dagger.hilt.android.internal.managers.FragmentComponentManager;
        import dagger.hilt.internal.GeneratedComponentManagerHolder;
        import dagger.hilt.internal.Preconditions;
        import dagger.hilt.internal.UnsafeCasts;

        public abstract class Hilt_$NAME extends $SUPER implements GeneratedComponentManagerHolder {
          private ContextWrapper componentContext;
          private volatile FragmentComponentManager componentManager;
          private final Object componentManagerLock = new Object();
          private boolean injected = false;

          Hilt_$NAME() {
            super();
          }

          @Override
          public void onAttach(Context context) {
            super.onAttach(context);
            initializeComponentContext();
            inject();
          }

          @Override
          @SuppressWarnings("deprecation")
          public void onAttach(Activity activity) {
            super.onAttach(activity);
            Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            initializeComponentContext();
            inject();
          }

          private void initializeComponentContext() {
            if (componentContext == null) {
              componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            }
          }

          @Override
          public Context getContext() {
            return componentContext;
          }

          @Override
          public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
            LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
            return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
          }

        """ + COMPONENT_PART.replace("$KIND", "Fragment");

    // ---------------------------------------------------------------- helpers

    static boolean existsInSources(String fq) {
        // A qualified name counts as present when sourceOf finds a .java or .kt file for it.
        return sourceOf(fq) != null;
    }

    static Path sourceOf(String fq) {
        // e.g. "com.sq.earning.BR" is looked up as com/sq/earning/BR.java, then BR.kt, under
        // src/main/java and then stubs/java; the first hit wins.
        String rel = fq.replace('.', '/');
        for (Path root : SOURCE_ROOTS)
            for (String ext : new String[]{".java", ".kt"})
                if (Files.exists(root.resolve(rel + ext))) return root.resolve(rel + ext);
        return null;
    }

    static void write(String fq, String text) throws IOException {
        // Generated files are always .java under gen, whatever the name.
        Path f = gen.resolve(fq.replace('.', '/') + ".java");
        Files.createDirectories(f.getParent());
        // A file is rewritten only when its content differs, so unchanged generated sources keep
        // their timestamps.
        if (!Files.exists(f) || !Files.readString(f).equals(text)) Files.writeString(f, text);
    }

    /**
     * Each underscore is dropped and the next character is uppercased, and upper decides the first
     * character. For example, ("item_bus_line", true) gives "ItemBusLine", ("tv_title", false)
     * gives "tvTitle", and "a__b" gives "aB".
     */
    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    /**
     * Requires a non-empty string, since charAt(0) is read.
     */
    static String decap(String s) { return Character.toLowerCase(s.charAt(0)) + s.substring(1); }

    /**
     * Returns group 1 of the first match and throws with the pattern in the message when there is
     * none.
     */
    static String match(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.find()) throw new IllegalStateException("no match for " + regex);
        return m.group(1);
    }

    static List<Path> list(Path dir, String ext) throws IOException {
        // Lists only direct children, sorted by path so the generated output has the same order on
        // every run.
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
    }

    static List<Path> walk(Path dir, String ext) throws IOException {
        // Same as list but recursive through all subfolders.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
    }

    static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Skips directory entries, entries the filter rejects and the multi-release
                // META-INF/versions entries, so only the base version of each class is copied.
                if (e.isDirectory() || (keep != null && !keep.test(e.getName())) || e.getName().startsWith("META-INF/versions")) continue;
                Path f = to.resolve(e.getName()).normalize();
                // Parent folders are created for each entry, because a zip may hold no separate
                // directory entries.
                Files.createDirectories(f.getParent());
                // Existing files are overwritten, which a re-extraction after a cleared marker
                // relies on.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- transform (after compile)

    static class Transform {
        /**
         * Needs target/compile-classpath.txt with entries separated by the platform path
         * separator; the pool sees the system path, target/classes and every listed entry.
         */
        static void run() throws Exception {
            Path classes = target.resolve("classes");
            List<File> inputs = new ArrayList<>(List.of(classes.toFile()));
            for (String e : Files.readString(target.resolve("compile-classpath.txt")).trim().split(File.pathSeparator))
                if (!e.isEmpty()) inputs.add(new File(e));
            javassist.ClassPool pool = new javassist.ClassPool(true);
            for (File f : inputs) pool.appendClassPath(f.getPath());
            // Hilt: the Gradle plugin's own transformer, for each entry point still on its base.
            Object transformer = Class.forName("dagger.hilt.android.plugin.AndroidEntryPointClassTransformer")
                .getConstructor(String.class, List.class, File.class, boolean.class)
                .newInstance("hiltTransform", inputs, classes.toFile(), false);
            java.lang.reflect.Method transformFile = transformer.getClass().getMethod("transformFile", File.class);
            // Only classes under com/sq are inspected.
            for (Path f : walk(classes.resolve("com/sq"), ".class")) {
                // Parsing with ClassFile reads the annotations without loading the class.
                javassist.bytecode.ClassFile cf = new javassist.bytecode.ClassFile(new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(f))));
                boolean entryPoint = false;
                // Both the invisible and the visible annotation attributes are checked, so the
                // annotation is found whichever retention it was compiled with.
                for (String tag : new String[]{javassist.bytecode.AnnotationsAttribute.invisibleTag, javassist.bytecode.AnnotationsAttribute.visibleTag}) {
                    javassist.bytecode.AnnotationsAttribute a = (javassist.bytecode.AnnotationsAttribute) cf.getAttribute(tag);
                    entryPoint |= a != null && a.getAnnotation("dagger.hilt.android.AndroidEntryPoint") != null;
                }
                String simple = cf.getName().substring(cf.getName().lastIndexOf('.') + 1);
                // A class already extending Hilt_<simple> is skipped, so running the transform
                // again does not apply it twice.
                if (entryPoint && !cf.getSuperclass().endsWith(".Hilt_" + simple))
                    transformFile.invoke(transformer, f.toFile());
            }
            // ARouter: what its auto-register plugin injects into LogisticsCenter.loadRouterMap().
            Path routes = classes.resolve("com/alibaba/android/arouter/routes");
            StringBuilder body = new StringBuilder();
            for (Path f : walk(routes, ".class")) {
                String n = f.getFileName().toString().replace(".class", "");
                // Only Root, Providers and Interceptors tables are registered; e.g.
                // ARouter$$Root$$app adds
                // register("com.alibaba.android.arouter.routes.ARouter$$Root$$app");. Other
                // classes in the folder are left out.
                if (n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+"))
                    body.append("register(\"com.alibaba.android.arouter.routes.").append(n).append("\");");
            }
            // LogisticsCenter is read from the unpacked AAR's classes.jar rather than from
            // target/classes, so each run patches the unmodified method and not an already patched
            // copy.
            Path aar = target.resolve("aar").resolve("arouter-api-1.5.2").resolve("classes.jar");
            try (ZipFile z = new ZipFile(aar.toFile())) {
                javassist.CtClass lc = pool.makeClass(z.getInputStream(z.getEntry("com/alibaba/android/arouter/core/LogisticsCenter.class")));
                // insertAfter compiles the Java source and runs it at the end of loadRouterMap, so
                // register must be callable from inside LogisticsCenter; an empty body adds no
                // calls.
                lc.getDeclaredMethod("loadRouterMap").insertAfter(body.toString());
                // The patched class is written under target/classes, replacing the copy that
                // unpackAars extracted there from the same jar.
                lc.writeFile(classes.toString());
            }
        }
    }
}
