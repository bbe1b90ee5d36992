#!/usr/bin/env python3
"""Git merge driver for the stand-in's data files: a three-way merge of JSON values.
Objects merge key by key; arrays of objects merge entry by entry on their id field; what both
sides changed differently is a conflict (ours is kept, the keys are printed, exit 1).
Use: git config merge.json.driver "python3 tools/json-merge.py %O %A %B" with .gitattributes."""
import json, sys

KEYS = ('id', 'userId', 'sid', 'AdID', 'adId', 'email', 'key', 'code', 'name')
conflicts = []

def keyof(items):
    for k in KEYS:
        if items and all(isinstance(x, dict) and k in x for x in items):
            return k
    return None

def merge(base, ours, theirs, path):
    if ours == theirs: return ours
    if base == ours: return theirs
    if base == theirs: return ours
    if isinstance(ours, dict) and isinstance(theirs, dict):
        b = base if isinstance(base, dict) else {}
        out = {}
        for k in list(ours) + [k for k in theirs if k not in ours]:
            if k in ours and k in theirs: out[k] = merge(b.get(k), ours[k], theirs[k], path + '.' + k)
            elif k in ours:
                if k in b and b[k] == ours[k]: continue  # theirs deleted it
                out[k] = ours[k]
            else:
                if k in b and b[k] == theirs[k]: continue  # ours deleted it
                out[k] = theirs[k]
        return out
    if isinstance(ours, list) and isinstance(theirs, list):
        b = base if isinstance(base, list) else []
        k = keyof(ours + theirs + b)
        if k:
            bm = {x[k]: x for x in b}; tm = {x[k]: x for x in theirs}; om = {x[k]: x for x in ours}
            out = []
            for x in ours:
                if x[k] in tm: out.append(merge(bm.get(x[k]), x, tm[x[k]], f'{path}[{k}={x[k]}]'))
                elif x[k] not in bm: out.append(x)  # added by ours
            for x in theirs:
                if x[k] not in om and x[k] not in bm: out.append(x)
            return out
        return ours + [x for x in theirs if x not in ours and x not in b]
    conflicts.append(path)
    return ours

base, ours, theirs = (json.load(open(p, encoding='utf-8')) if open(p, encoding='utf-8').read().strip() else {} for p in sys.argv[1:4])
result = merge(base, ours, theirs, '$')
open(sys.argv[2], 'w', encoding='utf-8').write(json.dumps(result, indent=1, ensure_ascii=False) + '\n')
if conflicts:
    print('json-merge: both sides changed ' + ', '.join(conflicts) + ' (ours kept)', file=sys.stderr)
    sys.exit(1)
