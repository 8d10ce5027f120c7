#!/usr/bin/env python3
"""Writes the resources that src/main/java names and src/main/res lacks (run from the project root).

Never overwrites: a resource already in src/main/res is left as it is, so hand-made files stay.
- ids -> values/ids.xml; colours -> values/colors.xml (the colour from the name, color_ff5400 -> #ff5400)
- drawables named shape_* (colours in the name) -> a solid shape; other drawables and mipmaps -> a small
  solid PNG whose colour comes from the name, so that icons, and a control's states, tell apart
- layouts -> the views the code looks up in them (findViewById/findView/getView), of the class it casts or
  assigns them to, under a vertical LinearLayout; lists, pagers and containers take the free height
"""
import hashlib, os, re, struct, zlib, colorsys, glob, collections
SRC = "src/main/java"; RES = "src/main/res"
FRAMEWORK = ("android.widget.", "android.view.", "android.webkit.")
BIG = ("RecyclerView", "ViewPager", "WebView", "SwipeRefreshLayout", "ScrollView", "ViewAnimator", "ViewFlipper",
       "CoordinatorLayout", "ListView", "GridView")

def defined():
    names = collections.defaultdict(set)
    for f in glob.glob(RES + "/values*/*.xml"):
        for t, n in re.findall(r'<(\w+)[^>]*?name="([^"]+)"', open(f).read()):
            t = {"item": "id", "declare-styleable": "styleable"}.get(t, t)
            names[t].add(n)
        for n in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"', open(f).read()):
            names[n[0]].add(n[1])
    for f in glob.glob(RES + "/*/*"):
        d = os.path.basename(os.path.dirname(f)).split("-")[0]
        names[d].add(os.path.basename(f).split(".")[0])
    return names

def png(path, rgb, size=24):
    raw = b"".join(b"\0" + bytes(rgb) * size for _ in range(size))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))
    os.makedirs(os.path.dirname(path), exist_ok=True); open(path, "wb").write(data)

def name_colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    return tuple(int(c * 255) for c in colorsys.hsv_to_rgb((h % 360) / 360.0, 0.55, 0.85))

def hexes(name):
    return re.findall(r'(?<![0-9a-f])([0-9a-f]{6}|[0-9a-f]{8})(?![0-9a-f])', name)

def append_values(path, items):
    if not items: return
    body = open(path).read() if os.path.exists(path) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    body = body.replace("</resources>", "".join(items) + "</resources>")
    open(path, "w").write(body)

def java_files():
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith(".java"): yield os.path.join(root, f)

LOOKUP = re.compile(r'(?:\(\s*([A-Z][\w.]*)\s*\)\s*)?(?:(\w+)\s*\.\s*)?(?:findViewById|findView|getView|findChildView|getViewById)'
                    r'\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)')
DECL = re.compile(r'\b([A-Z][\w.]*)(?:<[^;=(){}]*?>)?\s+(\w+)\s*(?=[;=,)])')

def scan():
    layouts = collections.OrderedDict()
    for path in sorted(java_files()):
        text = open(path, encoding="utf-8").read()
        pkg = re.search(r'^package ([\w.]+);', text, re.M).group(1)
        imports = {i.split(".")[-1]: i for i in re.findall(r'^import ([\w.]+);', text, re.M)}
        decls = {n: t for t, n in DECL.findall(text)}
        var_layout = {v: l for v, l in re.findall(r'(\w+)\s*=\s*[^;]*?R\.layout\.(\w+)', text)}
        refs = re.findall(r'R\.layout\.(\w+)', text)
        if not refs: continue
        main = (re.findall(r'return\s+R\.layout\.(\w+)', text) + re.findall(r'setContentView\(\s*R\.layout\.(\w+)', text) + refs)[0]
        for lay in refs: layouts.setdefault(lay, collections.OrderedDict())
        for vid in re.findall(r'loadRootFragment\(\s*(?:[\w.]*\.)?R\.id\.(\w+)', text):
            layouts[main].setdefault(vid, "FrameLayout")
        for m in LOOKUP.finditer(text):
            cast, recv, vid = m.groups()
            before = text[text.rfind("\n", 0, m.start()) + 1:m.start()]
            a = re.search(r'(?:([A-Z][\w.]*)(?:<[^=]*>)?\s+)?(\w+)\s*=\s*$', before)
            typ = cast or (a and (a.group(1) or decls.get(a.group(2)))) or "View"
            typ = re.sub(r'<.*', '', typ)
            if re.fullmatch(r'[A-Z]', typ) or typ in ("T", "V"): typ = "View"
            lay = var_layout.get(recv, main) if recv else main
            full = typ if "." in typ else imports.get(typ, None)
            if full is None:
                full = typ if typ in ("View", "ViewGroup") or os.path.exists("/dev/null") and not os.path.exists(os.path.join(SRC, *pkg.split("."), typ + ".java")) and typ[0].isupper() and typ in FRAMEWORK_NAMES else pkg + "." + typ
            if full.startswith(FRAMEWORK) and full.count(".") == 2: full = full.split(".")[-1]
            if full in ("ViewGroup",): full = "FrameLayout"
            old = layouts[lay].get(vid)
            if old is None or old == "View": layouts[lay][vid] = full
    return layouts

FRAMEWORK_NAMES = {"View", "TextView", "ImageView", "Button", "EditText", "LinearLayout", "RelativeLayout", "FrameLayout",
    "CheckBox", "RadioButton", "RadioGroup", "ScrollView", "HorizontalScrollView", "ProgressBar", "SeekBar", "WebView",
    "ImageButton", "Switch", "Space", "ViewAnimator", "ViewFlipper", "ListView", "GridView", "TableLayout", "RatingBar",
    "CheckedTextView", "VideoView", "TextSwitcher", "ViewStub", "ViewSwitcher", "ToggleButton", "Spinner"}

def view_xml(tag, vid, ind, big, children=""):
    h = "0dp" if big else "wrap_content"
    w = 'android:layout_width="match_parent"'
    extra = ' android:layout_weight="1"' if big else ""
    if not children:
        return '%s<%s android:id="@+id/%s" %s android:layout_height="%s"%s />\n' % (ind, tag, vid, w, h, extra)
    return '%s<%s android:id="@+id/%s" %s android:layout_height="%s"%s>\n%s%s</%s>\n' % (ind, tag, vid, w, h, extra, children, ind, tag)

def layout_xml(views):
    base = lambda t: t.split(".")[-1]
    swipe = [v for v, t in views.items() if base(t).endswith("SwipeRefreshLayout")]
    lists = [v for v, t in views.items() if base(t).endswith(("RecyclerView", "ListView", "ScrollView", "WebView"))]
    groups = [v for v, t in views.items() if base(t) == "RadioGroup"]
    radios = [v for v, t in views.items() if base(t) == "RadioButton"]
    nested = {}
    if swipe and lists: nested[swipe[0]] = [lists[0]]
    if groups and radios: nested[groups[0]] = radios
    inner = {v for vs in nested.values() for v in vs}
    root = next(((v, t) for v, t in views.items() if re.fullmatch(r'(ll_|fl_)?root(view|_view|_bg)?', v, re.I)
                 and t.split(".")[-1] in ("LinearLayout", "FrameLayout", "RelativeLayout", "ConstraintLayout")), None)
    if root: inner.add(root[0])
    out = ""
    for v, t in views.items():
        if v in inner: continue
        big = base(t).endswith(BIG) or re.search(r'container|content_layout|fl_content', v) is not None
        kids = "".join(view_xml(views[k], k, "        ", False if views[k].endswith("RadioButton") else False) for k in nested.get(v, []))
        if v in nested and views[v].endswith("SwipeRefreshLayout"):
            kids = "".join('        <%s android:id="@+id/%s" android:layout_width="match_parent" android:layout_height="match_parent" />\n' % (views[k], k) for k in nested[v])
        out += view_xml(t, v, "    ", big, kids)
    head = '<?xml version="1.0" encoding="utf-8"?>\n<%s xmlns:android="http://schemas.android.com/apk/res/android"%s\n' \
           '    android:layout_width="match_parent" android:layout_height="match_parent"%s>\n'
    if root is None:
        return head % ("LinearLayout", "", ' android:orientation="vertical"') + out + '</LinearLayout>\n'
    rid, tag = root
    if tag.split(".")[-1] == "LinearLayout":
        return head % (tag, ' android:id="@+id/%s"' % rid, ' android:orientation="vertical"') + out + '</%s>\n' % tag
    return (head % (tag, ' android:id="@+id/%s"' % rid, "") + '    <LinearLayout android:layout_width="match_parent"'
            ' android:layout_height="match_parent" android:orientation="vertical">\n'
            + re.sub(r'(?m)^', '    ', out) + '    </LinearLayout>\n</%s>\n' % tag)

def main():
    have = defined()
    text = "".join(open(p, encoding="utf-8").read() for p in java_files())
    refs = collections.defaultdict(set)
    for t, n in re.findall(r'(?<![\w.])(?:[a-z][\w]*\.)*R\.(\w+)\.(\w+)', text):
        refs[t].add(n)
    for t, n in re.findall(r'(?<!android\.)\bR\.(\w+)\.(\w+)', text):
        refs[t].add(n)
    append_values(RES + "/values/ids.xml", ['    <item type="id" name="%s" />\n' % n for n in sorted(refs["id"] - have["id"])])
    cols = []
    for n in sorted(refs["color"] - have["color"]):
        hx = hexes(n); c = {"white": "#ffffff", "transparent": "#00000000", "black": "#000000"}.get(n)
        cols.append('    <color name="%s">%s</color>\n' % (n, c or ("#" + hx[-1] if hx else "#%02x%02x%02x" % name_colour(n))))
    append_values(RES + "/values/colors.xml", cols)
    for kind in ("drawable", "mipmap"):
        for n in sorted(refs[kind] - have[kind]):
            hx = hexes(n)
            if kind == "drawable" and (re.match(r'(ts_)?shape_|white_radius|a_test_bg', n)):
                col = "#" + hx[0] if hx else ("#ffffff" if "white" in n else "#%02x%02x%02x" % name_colour(n))
                rad = '    <corners android:radius="8dp" />\n' if "radius" in n else ""
                os.makedirs(RES + "/drawable", exist_ok=True)
                open(RES + "/drawable/%s.xml" % n, "w").write(
                    '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android">\n'
                    '    <solid android:color="%s" />\n%s</shape>\n' % (col, rad))
            else:
                png(RES + "/%s/%s.png" % (kind, n), name_colour(n))
    os.makedirs(RES + "/layout", exist_ok=True)
    for lay, views in scan().items():
        if lay in have["layout"]: continue
        open(RES + "/layout/%s.xml" % lay, "w").write(layout_xml(views))

if __name__ == "__main__":
    main()
