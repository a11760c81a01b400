#!/usr/bin/env python3
"""Usage: python3 build/fixpoint.py . [--write]
Compiles REPO with every file of src/main/java except the permanent exclusions of build/excluded.txt
(the lines whose reason does not start with "can't compile"), then leaves out each file that
fails, again and again, until the build compiles. Prints per iteration the files left out with their
first errors into REPO/target/fixpoint-N.log, and at the end the list of files still left out.
With --write it rewrites REPO/build/excluded.txt: the permanent lines, then one line per file left out."""
import subprocess, re, sys, os
repo = os.path.abspath(sys.argv[1]); write = '--write' in sys.argv
os.chdir(repo)
pat = re.compile(r'^\[ERROR\] (?:file://)?' + re.escape(repo) + r'/target/src-main/(\S+?\.(?:kt|java)):\[?(\d+)[:,](\d+)\]? (.*)$')
perm = [l for l in open('build/excluded.txt') if l.strip() and (l.startswith('#') or "\tcan't compile" not in l)]
scratch = os.path.join(repo, 'target-excluded.tmp')
out_lines = list(perm)
open(scratch, 'w').writelines(out_lines)
env = dict(os.environ, EXCLUDED=scratch)
it = 0
all_errs = {}
while True:
    it += 1
    # The first compile starts clean, so no class of a file now left out stays in target/classes.
    goals = ['clean', 'compile'] if it == 1 else ['compile']
    r = subprocess.run(['mvn', '-B', '-q', '-o'] + goals, capture_output=True, text=True, env=env)
    out = r.stdout + r.stderr
    os.makedirs('target', exist_ok=True)
    open(f'target/fixpoint-{it}.log', 'w').write(out)
    if r.returncode == 0:
        break
    errs = {}
    for line in out.splitlines():
        m = pat.match(line)
        if m:
            errs.setdefault(m.group(1), []).append(f'{m.group(2)}: {m.group(4).strip()}')
    if not errs:
        print('build failed without file errors; see', f'{repo}/target/fixpoint-{it}.log'); sys.exit(1)
    for p, e in sorted(errs.items()):
        all_errs[p] = e
        out_lines.append(f"{p}\tcan't compile: {e[0].split(': ',1)[1].replace(chr(9),' ')[:140]}\n")
    open(scratch, 'w').writelines(out_lines)
    print(f'iteration {it}: left out {len(errs)} more', flush=True)
left = [l.split('\t')[0] for l in out_lines[len(perm):]]
print(f'compiles now; {len(left)} files left out (their first errors are in {repo}/target/fixpoint-*.log)')
if write:
    open('build/excluded.txt', 'w').writelines(out_lines); print('build/excluded.txt rewritten')
os.remove(scratch)
