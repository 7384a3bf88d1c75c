// Stand-in for Amazon DynamoDB (JSON protocol 1.0, X-Amz-Target DynamoDB_20120810.*): an in-memory
// store of the tables the app's mapper uses. PutItem, GetItem, UpdateItem (AttributeUpdates or
// SET/REMOVE), Query (KeyConditions or KeyConditionExpression), Scan with filter expressions
// (= <> < <= > >=, IN, BETWEEN, begins_with, contains, attribute_(not_)exists, and/or/not) and
// paging by Limit/ExclusiveStartKey/LastEvaluatedKey.
'use strict';

class DdbError extends Error {
  constructor(type, message, status) { super(message); this.type = type; this.status = status || 400; }
}
const fail = (m, t) => { throw new DdbError(t || 'ValidationException', m); };
const typeOf = av => av && Object.keys(av)[0];
function cmp(a, b) { // -1/0/1 for S, N, B of the same type; NaN otherwise
  const t = typeOf(a);
  if (!t || t !== typeOf(b) || !['S', 'N', 'B'].includes(t)) return NaN;
  return t === 'N' ? Math.sign(Number(a.N) - Number(b.N)) : a[t] < b[t] ? -1 : a[t] > b[t] ? 1 : 0;
}
function equal(a, b) {
  const t = typeOf(a), x = a && a[t], y = b && b[t];
  if (!t || t !== typeOf(b)) return false;
  if (t === 'N') return Number(x) === Number(y);
  if (/S$/.test(t) && t.length === 2) return x.length === y.length && x.every(v => y.includes(v));
  if (t === 'L') return x.length === y.length && x.every((v, i) => equal(v, y[i]));
  if (t === 'M') return Object.keys(x).length === Object.keys(y).length && Object.keys(x).every(k => k in y && equal(x[k], y[k]));
  return x === y;
}
// Plain JSON (seed data) to attribute values; arrays under the names in `sets` become string sets.
function toAV(v, name, sets) {
  if (v === null) return { NULL: true };
  if (typeof v === 'string') return { S: v };
  if (typeof v === 'number') return { N: String(v) };
  if (typeof v === 'boolean') return { BOOL: v };
  if (Array.isArray(v)) return sets.includes(name) ? { SS: v.map(String) } : { L: v.map(x => toAV(x, null, sets)) };
  return { M: Object.fromEntries(Object.entries(v).map(([k, x]) => [k, toAV(x, k, sets)])) };
}

// Expression parser: returns a predicate item => boolean, or update actions.
function Parser(text, names, values) {
  const t = [], re = /\s*(<>|<=|>=|[=<>(),.[\]]|[#:]?\w+)\s*/y;
  for (let m, at = 0; at < text.length; at = re.lastIndex) { if (!(m = re.exec(text))) fail(`Invalid expression: syntax error near "${text.slice(at)}"`); t.push(m[1]); }
  let i = 0;
  const peek = () => t[i], lc = () => (t[i] || '').toLowerCase(), next = () => t[i++];
  const expect = x => { if (next() !== x) fail(`Invalid expression: expected "${x}" in ${text}`); };
  const name = tok => {
    if (!/^[#\w]/.test(tok || '')) fail('Invalid expression: attribute name expected in ' + text);
    if (tok[0] !== '#') return tok;
    if (!names || !(tok in names)) fail('An expression attribute name used in the document path is not defined; attribute name: ' + tok);
    return names[tok];
  };
  function operand() {
    const tok = peek();
    if (tok && tok[0] === ':') { next(); if (!values || !(tok in values)) fail('An expression attribute value used in expression is not defined; attribute value: ' + tok); return () => values[tok]; }
    if (lc() === 'if_not_exists' && t[i + 1] === '(') { next(); next(); const a = operand(); expect(','); const b = operand(); expect(')'); return it => a(it) || b(it); }
    const p = [name(next())];
    while (peek() === '.' || peek() === '[') { if (next() === '.') p.push(name(next())); else { p.push(Number(next())); expect(']'); } }
    const f = it => p.reduce((v, k, j) => v && (j === 0 ? v[k] : typeof k === 'number' ? (v.L || [])[k] : (v.M || {})[k]), it);
    f.path = p; return f;
  }
  const fns = {
    attribute_exists: a => it => a[0](it) !== undefined, attribute_not_exists: a => it => a[0](it) === undefined,
    begins_with: a => it => { const x = a[0](it), y = a[1](it); return typeOf(x) === 'S' && typeOf(y) === 'S' && x.S.startsWith(y.S); },
    contains: a => it => { const x = a[0](it), y = a[1](it), tx = typeOf(x); return !!y && (tx === 'S' ? x.S.includes(y.S) : tx === 'L' ? x.L.some(v => equal(v, y)) : !!tx && Array.isArray(x[tx]) && x[tx].includes(y[typeOf(y)])); },
  };
  const ops = { '=': c => c === 0, '<': c => c < 0, '<=': c => c <= 0, '>': c => c > 0, '>=': c => c >= 0 };
  function primary() {
    if (peek() === '(') { next(); const e = orExpr(); expect(')'); return e; }
    if (fns[lc()] && t[i + 1] === '(') { const f = fns[next().toLowerCase()]; next(); const a = [operand()]; while (peek() === ',') { next(); a.push(operand()); } expect(')'); return f(a); }
    const l = operand(), op = lc();
    if (op === 'between') { next(); const lo = operand(); if (lc() !== 'and') fail('Invalid BETWEEN in ' + text); next(); const hi = operand(); return it => cmp(l(it), lo(it)) >= 0 && cmp(l(it), hi(it)) <= 0; }
    if (op === 'in') {
      next(); expect('('); if (peek() === ')') fail('Invalid expression: IN list is empty in ' + text);
      const list = [operand()]; while (peek() === ',') { next(); list.push(operand()); } expect(')');
      return it => list.some(o => equal(l(it), o(it)));
    }
    next(); const r = operand();
    if (op === '<>') return it => !equal(l(it), r(it));
    if (!ops[op]) fail(`Invalid expression: unexpected "${op}" in ${text}`);
    return it => ops[op](cmp(l(it), r(it)));
  }
  function notExpr() { if (lc() === 'not') { next(); const e = notExpr(); return it => !e(it); } return primary(); }
  function andExpr() { let e = notExpr(); while (lc() === 'and') { next(); const a = e, b = notExpr(); e = it => a(it) && b(it); } return e; }
  function orExpr() { let e = andExpr(); while (lc() === 'or') { next(); const a = e, b = andExpr(); e = it => a(it) || b(it); } return e; }
  const done = r => { if (i < t.length) fail(`Invalid expression: unexpected "${t[i]}" in ${text}`); return r; };
  return {
    condition: () => done(orExpr()),
    update: () => { // SET a = :v, b = if_not_exists(b, :w) REMOVE c  (top-level attributes)
      const acts = [];
      while (i < t.length) {
        const kw = next().toUpperCase();
        if (kw !== 'SET' && kw !== 'REMOVE') fail('Unsupported UpdateExpression clause ' + kw);
        do { if (peek() === ',') next(); const a = name(next()); if (kw === 'SET') { expect('='); acts.push([a, operand()]); } else acts.push([a, null]); } while (peek() === ',');
      }
      return acts;
    },
  };
}
const cond = (text, req) => Parser(text, req.ExpressionAttributeNames, req.ExpressionAttributeValues);
// Legacy KeyConditions / Expected / ScanFilter (AND only).
function legacy(av, c) {
  const l = c.AttributeValueList || (c.Value ? [c.Value] : []), op = c.ComparisonOperator || (c.Exists === false ? 'NULL' : 'EQ');
  if (op === 'NULL' || op === 'NOT_NULL') return (av === undefined) === (op === 'NULL');
  if (op === 'BEGINS_WITH') return typeOf(av) === 'S' && av.S.startsWith(l[0].S);
  if (op === 'BETWEEN') return cmp(av, l[0]) >= 0 && cmp(av, l[1]) <= 0;
  const f = { EQ: c => c === 0, LT: c => c < 0, LE: c => c <= 0, GT: c => c > 0, GE: c => c >= 0 }[op];
  return f ? (op === 'EQ' ? equal(av, l[0]) : f(cmp(av, l[0]))) : fail('Unsupported ComparisonOperator ' + op);
}
const legacyAll = (it, conds) => Object.entries(conds || {}).every(([k, c]) => legacy(it[k], c));

class Dynamo {
  constructor(schema, pageSize) { this.schema = schema; this.pageSize = pageSize || 100; }
  reset(seedItems, sets) {
    this.tables = {};
    for (const [n, s] of Object.entries(this.schema)) this.tables[n] = { ...s, items: new Map() };
    for (const [n, items] of Object.entries(seedItems || {})) for (const it of items) { const av = toAV(it, null, sets || []).M; this.table(n).items.set(this.key(this.table(n), av), av); }
  }
  table(n) { return this.tables[n] || fail(`Requested resource not found: Table: ${n} not found`, 'ResourceNotFoundException'); }
  key(t, it) {
    const h = it[t.hash], r = t.range && it[t.range];
    if (!h || (t.range && !r)) fail('One of the required keys was not given a value');
    if (typeOf(h) !== 'S' || (r && typeOf(r) !== 'S')) fail('One or more parameter values were invalid: Type mismatch for key');
    return JSON.stringify([h, r || null]);
  }
  check(req, old) {
    if ((req.ConditionExpression && !cond(req.ConditionExpression, req).condition()(old || {})) || (req.Expected && !legacyAll(old || {}, req.Expected)))
      fail('The conditional request failed', 'ConditionalCheckFailedException');
  }
  PutItem(req) {
    const t = this.table(req.TableName), k = this.key(t, req.Item), old = t.items.get(k);
    this.check(req, old); t.items.set(k, JSON.parse(JSON.stringify(req.Item)));
    return req.ReturnValues === 'ALL_OLD' && old ? { Attributes: old } : {};
  }
  GetItem(req) { const t = this.table(req.TableName), it = t.items.get(this.key(t, req.Key)); return it ? { Item: it } : {}; }
  UpdateItem(req) {
    const t = this.table(req.TableName), k = this.key(t, req.Key), old = t.items.get(k), it = JSON.parse(JSON.stringify(old || req.Key));
    this.check(req, old);
    const acts = req.UpdateExpression ? cond(req.UpdateExpression, req).update().map(([a, f]) => [a, f && f(old || {})]) : [];
    for (const [a, u] of Object.entries(req.AttributeUpdates || {})) {
      if ((u.Action || 'PUT') !== 'PUT' && (u.Action !== 'DELETE' || u.Value)) fail('Unsupported AttributeUpdates action ' + u.Action);
      acts.push([a, u.Action === 'DELETE' ? null : u.Value]);
    }
    for (const [a, v] of acts) {
      if (a === t.hash || a === t.range) fail(`Cannot update attribute ${a}. This attribute is part of the key`);
      if (v) it[a] = v; else delete it[a];
    }
    t.items.set(k, it);
    const rv = req.ReturnValues || 'NONE';
    return /NEW$/.test(rv) ? { Attributes: it } : /OLD$/.test(rv) && old ? { Attributes: old } : {};
  }
  page(req, t, list) {
    const f = req.FilterExpression ? cond(req.FilterExpression, req).condition() : it => legacyAll(it, req.ScanFilter || req.QueryFilter);
    const start = req.ExclusiveStartKey ? list.findIndex(x => x[0] === this.key(t, req.ExclusiveStartKey)) + 1 : 0;
    const limit = Math.min(req.Limit || this.pageSize, this.pageSize), slice = list.slice(start, start + limit), items = slice.map(x => x[1]).filter(f);
    const out = { Items: items, Count: items.length, ScannedCount: slice.length };
    if (start + limit < list.length && slice.length) {
      const last = slice[slice.length - 1][1]; out.LastEvaluatedKey = { [t.hash]: last[t.hash] };
      if (t.range) out.LastEvaluatedKey[t.range] = last[t.range];
    }
    return out;
  }
  sorted(t) { return [...t.items.entries()].sort((a, b) => a[0] < b[0] ? -1 : a[0] > b[0] ? 1 : 0); }
  Scan(req) { return this.page(req, this.table(req.TableName), this.sorted(this.table(req.TableName))); }
  Query(req) {
    const t = this.table(req.TableName);
    if (req.IndexName) fail('The table does not have the specified index: ' + req.IndexName);
    const kc = req.KeyConditionExpression ? cond(req.KeyConditionExpression, req).condition()
      : req.KeyConditions && req.KeyConditions[t.hash] ? it => legacyAll(it, req.KeyConditions) : fail('Query condition missed key schema element: ' + t.hash);
    const list = this.sorted(t).filter(x => kc(x[1])).sort((a, b) => t.range ? cmp(a[1][t.range], b[1][t.range]) || 0 : 0);
    return this.page(req, t, req.ScanIndexForward === false ? list.reverse() : list);
  }
  handle(op, req) {
    if (!['PutItem', 'GetItem', 'UpdateItem', 'Query', 'Scan'].includes(op)) throw new DdbError('UnknownOperationException', 'Operation not supported by this stand-in: ' + op);
    return this[op](req || {});
  }
  dump() { return Object.fromEntries(Object.entries(this.tables).map(([n, t]) => [n, [...t.items.values()]])); }
}

module.exports = { Dynamo, DdbError };
