#!/usr/bin/env python3
"""View binding classes from layouts, as AGP makes them.
Usage: viewbinding.py <res-dir> <out-dir> <src-dir> [<built-src-dir>]
With <built-src-dir>, a layout whose app views (or included bindings) are not among the built sources is skipped."""
import os, re, sys, textwrap
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
VIEW_PKG = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
            'TextureView': 'android.view', 'ViewGroup': 'android.view', 'WebView': 'android.webkit'}
ID = re.compile(r'@(?:\+)?(android:)?id/(\w+)$')


def pascal(name):
    return ''.join(p[:1].upper() + p[1:] for p in name.split('_') if p)


def camel(name):
    s = pascal(name)
    return s[:1].lower() + s[1:]


def view_type(e):
    t = e.get(T + 'viewBindingType') or (e.get('class') if e.tag == 'view' else e.tag)
    if t == 'fragment':
        return 'android.view.View'
    return t if '.' in t else VIEW_PKG.get(t, 'android.widget') + '.' + t


def scan(path):
    """(root type or None for <merge>, {field: (R id, type, included layout, is root)}, ignored)"""
    root = ET.parse(path).getroot()
    views = {}

    def walk(e, is_root):
        m = ID.match(e.get(A + 'id', ''))
        if e.tag == 'include':
            if m:
                lay = e.get('layout').split('/')[-1]
                views[camel(m.group(2))] = (m, None, lay)
            return
        if m and e.tag not in ('merge', 'requestFocus', 'tag'):
            views[camel(m.group(2))] = (m, view_type(e), None, is_root)
        for c in e:
            walk(c, False)
    walk(root, True)
    fields = {}
    for f, v in views.items():
        rid = ('android.R.id.' if v[0].group(1) else 'R.id.') + v[0].group(2)
        fields[f] = (rid, v[1], v[2], len(v) > 3 and v[3])
    return (None if root.tag == 'merge' else view_type(root)), fields, root.get(T + 'viewBindingIgnore') == 'true'


def main(res, out, src, built=None):
    given, report = set(), set()
    for d, _, fs in os.walk(src):
        for f in fs:
            given.add(f.rsplit('.', 1)[0])
            if f.endswith(('.kt', '.java')):
                with open(os.path.join(d, f), encoding='utf-8') as fh:
                    report.update(re.findall(r'com\.welratec\.report\.databinding\.(\w+)', fh.read()))
    layouts = {}  # name -> [scan of each configuration]
    for d in sorted(os.listdir(res)):
        if d == 'layout' or d.startswith('layout-'):
            for f in sorted(os.listdir(os.path.join(res, d))):
                if f.endswith('.xml'):
                    layouts.setdefault(f[:-4], []).append(scan(os.path.join(res, d, f)))
    # The report library's bindings are the ones its code names as com.welratec.report.databinding.X.
    pkg = {n: 'com.welratec.report' if pascal(n) + 'Binding' in report else 'welratec.trakzee' for n in layouts}
    merged = {}
    for name, confs in layouts.items():
        if any(c[2] for c in confs):
            continue
        roots = {c[0] for c in confs}
        root = roots.pop() if len(roots) == 1 else 'android.view.View'
        fields = {}
        for c in confs:
            for f, v in c[1].items():
                old = fields.get(f)
                if old and (old[1], old[2]) != (v[1], v[2]):
                    v = (v[0], 'android.view.View', None, v[3])
                fields[f] = v
        nullable = {f for f in fields if any(f not in c[1] for c in confs)}
        merged[name] = (root, fields, nullable)
    skip = set()
    while built:
        more = {n for n, (root, fields, _) in merged.items() if n not in skip and any(
            t and t.startswith(('welratec.', 'com.welratec.')) and not any(
                os.path.exists(os.path.join(built, *t.split('.')) + x) for x in ('.kt', '.java'))
            or lay in skip or (lay and lay not in merged)
            for t, lay in [(root, None)] + [(v[1], v[2]) for v in fields.values()])}
        if not more:
            break
        skip |= more
    for name, (root, fields, nullable) in merged.items():
        cls = pascal(name) + 'Binding'
        if cls in given or name in skip:
            continue
        p = pkg[name]
        inc = {n: pkg.get(n, 'welratec.trakzee') + '.databinding.' + pascal(n) + 'Binding' for n in
               (v[2] for v in fields.values() if v[2])}
        java = write(name, cls, p, root, fields, nullable, inc, merged)
        path = os.path.join(out, *p.split('.'), 'databinding', cls + '.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write(java)


def wrap(line, indent):
    return [l.replace('\0', ' ') for l in
            textwrap.wrap(line, 100, subsequent_indent=indent, break_long_words=False, break_on_hyphens=False)]


def write(name, cls, pkg, root, fields, nullable, inc, merged):
    names = sorted(fields)
    rf = 'rootView_' if 'rootView' in fields else 'rootView'  # a view with id rootView keeps its name
    ftype = {f: inc[fields[f][2]] if fields[f][2] else fields[f][1] for f in names}
    rtype = root or 'android.view.View'
    types = {rtype, 'android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup',
             'androidx.annotation.NonNull', 'androidx.annotation.Nullable', 'androidx.viewbinding.ViewBinding',
             pkg + '.R', *ftype.values()}
    if any(not v[3] and not (v[2] and merged.get(v[2], (1,))[0] is None) for v in fields.values()):
        types.add('androidx.viewbinding.ViewBindings')
    simple = {}
    for t in types:
        simple.setdefault(t.rsplit('.', 1)[-1], []).append(t)
    short = {t: (t.rsplit('.', 1)[-1] if len(simple[t.rsplit('.', 1)[-1]]) == 1 else t) for t in types}
    own = pkg + '.databinding.'
    imports = sorted(t for t in types if short[t] != t and not (t.startswith(own) and '.' not in t[len(own):]))
    S = lambda t: short[t]
    o = ['package %sdatabinding;' % own[:-len('databinding.')], '']
    o += ['import %s;' % t for t in imports]
    o += ['', '/** Generated by tools/viewbinding.py from %s.xml. */' % name,
          'public final class %s implements ViewBinding {' % cls,
          '  @NonNull', '  private final %s %s;' % (S(rtype), rf), '']
    ann = lambda f: '@Nullable' if f in nullable else '@NonNull'
    for f in names:
        o += ['  %s' % ann(f), '  public final %s %s;' % (S(ftype[f]), f), '']
    params = ['@NonNull %s %s' % (S(rtype), rf)] + ['%s %s %s' % (ann(f), S(ftype[f]), f) for f in names]
    o += wrap('  private %s(%s) {' % (cls, ', '.join(p.replace(' ', '\0') for p in params)), '      ') + ['    this.%s = %s;' % (rf, rf)]
    o += ['    this.%s = %s;' % (f, f) for f in names]
    o += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % S(rtype), '    return %s;' % rf, '  }', '']
    if root:
        o += ['  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
              '    return inflate(inflater, null, false);', '  }', '',
              '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater,' % cls,
              '      @Nullable ViewGroup parent, boolean attachToParent) {',
              '    View root = inflater.inflate(R.layout.%s, parent, false);' % name,
              '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '']
    else:
        o += ['  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater,' % cls,
              '      @NonNull ViewGroup parent) {', '    if (parent == null) {',
              '      throw new NullPointerException("parent");', '    }',
              '    inflater.inflate(R.layout.%s, parent);' % name, '    return bind(parent);', '  }', '']
    o += ['  @NonNull', '  public static %s bind(@NonNull View rootView) {' % cls]
    body, args = [], []
    for f in names:
        rid, vt, lay, is_root = fields[f]
        if f == 'rootView':  # the parameter of bind() has this name
            body += ['%s rootView_ = (%s) rootView;' % (S(vt), S(vt)), '']
            args.append('rootView_')
            continue
        if is_root:
            body += ['%s %s = (%s) rootView;' % (S(vt), f, S(vt)), '']
        elif lay:
            b = S(inc[lay])
            if merged.get(lay, (1,))[0] is None:
                body += ['%s binding_%s = %s.bind(rootView);' % (b, f, b), '']
            else:
                if f in nullable:
                    body += ['View %s = ViewBindings.findChildViewById(rootView, %s);' % (f, rid),
                             '%s binding_%s = %s == null ? null : %s.bind(%s);' % (b, f, f, b, f), '']
                else:
                    body += ['id = %s;' % rid, 'View %s = ViewBindings.findChildViewById(rootView, id);' % f,
                             'if (%s == null) {' % f, '  break missingId;', '}',
                             '%s binding_%s = %s.bind(%s);' % (b, f, b, f), '']
            f = 'binding_' + f
        else:
            if f in nullable:
                body += ['%s %s = ViewBindings.findChildViewById(rootView, %s);' % (S(vt), f, rid), '']
            else:
                body += ['id = %s;' % rid, '%s %s = ViewBindings.findChildViewById(rootView, id);' % (S(vt), f),
                         'if (%s == null) {' % f, '  break missingId;', '}', '']
        args.append(f)
    ret = 'return new %s(%s);' % (cls, ', '.join(['(%s) rootView' % S(rtype) if root else 'rootView'] + args))
    if any(l.startswith('id = ') for l in body):  # some required lookup
        o += ['    int id;', '    missingId: {'] + [('      ' + l) if l else '' for l in body]
        o += wrap('      ' + ret, '          ') + ['    }', '    String missingId = rootView.getResources().getResourceName(id);',
              '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));']
    else:
        o += ['    if (rootView == null) {', '      throw new NullPointerException("rootView");', '    }']
        o += [('    ' + l) if l else '' for l in body] + wrap('    ' + ret, '        ')
    o += ['  }', '}', '']
    return '\n'.join(o)


if __name__ == '__main__':
    main(*sys.argv[1:5])
