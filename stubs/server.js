// Stand-in for the servers the app talks to, which can't be had here: the API node (paths in
// src/main/res/values/urls.xml), Amazon DynamoDB and Cognito Identity (by X-Amz-Target), Microsoft
// Graph's /v1.0/me, the face services, S3 GetObject of the seed's "s3" objects, and NTP over UDP.
// Data comes from stubs/seed.json; uploads are kept in memory and shown by GET /__stub/state
// (POST /__stub/reset reloads the seed; POST /__stub/patch changes it, as the servers' side would).
// Start: node stubs/server.js   (env STUB_PORT=8765, NTP_PORT=123 or "off", STUB_SEED, STUB_QUIET)
'use strict';
// The servers keep the companies' wall clock: the seed's companies are at UTC-3 (ZonaHorariaOffset), as the app reads their dates.
process.env.TZ = 'Etc/GMT+3';
const http = require('http'), dgram = require('dgram'), crypto = require('crypto'), path = require('path'), zlib = require('zlib');
const { Dynamo, DdbError } = require('./server/dynamo');
const { Data, uuidOf } = require('./server/data');
const { detectFaces } = require('./server/faces');

const HOST = '127.0.0.1', PORT = Number(process.env.STUB_PORT) || 8765, NTP_PORT = process.env.NTP_PORT || '123';
const BASE = `http://localhost:${PORT}`;
const log = (...a) => { if (!process.env.STUB_QUIET) console.log('[stub]', ...a); };

let data, ddb;
function reset() {
  data = new Data(process.env.STUB_SEED || path.join(__dirname, 'seed.json'));
  ddb = new Dynamo(data.seed.dynamo.tables, data.seed.dynamo.pageSize);
  ddb.reset(data.seed.dynamo.items, data.seed.dynamo.stringSets);
}
reset();

class HttpError extends Error { constructor(status, message) { super(message); this.status = status; } }
const deny = (s, m) => { throw new HttpError(s, m); };

// Credentials come as JSON (usuario|user, password, salt, idEmpresa, isSSO; or nested in
// "credenciales") or, for byte uploads, as the request headers user/password/salt/CompanyId/idEmpresa/IsSSO.
function credOf(req, body) {
  const h = req.headers;
  if (h.user !== undefined) return { usuario: h.user, password: h.password, salt: h.salt, idEmpresa: h.companyid ?? h.idempresa, isSSO: h.issso === '1' || h.issso === 'true' };
  const b = body && typeof body === 'object' ? (body.credenciales || body) : {};
  return { usuario: b.usuario ?? b.user, password: b.password, salt: b.salt, idEmpresa: b.idEmpresa, isSSO: b.isSSO === true || b.isSSO === '1', possiblySSO: b.possiblySSO === true };
}
function auth(req, body) { const u = data.authenticate(credOf(req, body)); if (!u) deny(401, 'Invalid credentials'); return u; }
function inScope(u, id) { if (!data.scope(u).includes(Number(id))) deny(403, `User ${id} is not ${u.id} or in their crew`); return Number(id); }
function json(body) { if (!body || typeof body !== 'object') deny(400, 'JSON body expected'); return body; }
function storeMedia(h, buf) {
  return { type: h.localmediatype || h.tipoarchivo || '', category: h.localmediacategory || h.categoria || '', ...data.blob(buf) };
}
const SKIP = ['user', 'password', 'salt', 'host', 'connection', 'content-length', 'content-type', 'accept-encoding', 'user-agent', 'authorization'];
const fields = req => Object.fromEntries(Object.entries(req.headers).filter(([k]) => !SKIP.includes(k)));
const num = v => (v === undefined || v === null || v === '' ? null : Number(v));

// ---- API node: path -> handler(req, body, raw) ----
const api = {
  '/api/node': (req, b) => {
    b = json(b);
    if (!data.findUser(b.UserIdentifier ?? b.user ?? b.usuario)) deny(401, 'Unknown user');
    return { nodePrefix: data.seed.node.nodePrefix, urlNodeApiApp: BASE, ntpServer1: 'localhost', ntpServer2: 'localhost' };
  },
  '/api/login': (req, b) => {
    const c = credOf(req, json(b)), cos = data.findUsers(c.usuario).map(u => data.company(u));
    const sso = cos.length === 1 && !!cos[0].SSO && (c.possiblySSO || c.isSSO);
    if (!sso) auth(req, b);
    const mine = cos.filter(co => co.UsaApp !== false), other = cos.filter(co => co.UsaApp === false);
    return { AutenticacionCorrecta: true, isSSO: cos.some(co => !!co.SSO), empresas: mine.map(co => data.companyVM(co)), empresasOtraApp: other.map(co => data.companyVM(co)) };
  },
  '/api/company/auth-config': (req, b) => {
    const co = data.companies().find(x => x.IdEmpresa === Number(json(b).IdEmpresa));
    return co ? data.companyVM(co) : deny(404, 'Unknown company');
  },
  '/api/manager/data': (req, b) => data.userInfo(auth(req, b), true),
  '/api/manager/schedule': (req, b) => data.scheduleInfo(auth(req, b), true),
  '/api/punches/external': (req, b) => data.externalPunches(auth(req, b)),
  '/api/groups': (req, b) => (auth(req, b), data.groupsVM()),
  '/api/projects': (req, b) => (auth(req, b), data.projectsVM()),
  '/api/tasks': (req, b) => (auth(req, b), data.tasksVM()),
  '/api/tasks/projects': (req, b) => (auth(req, b), data.seed.projectTasks.map(x => ({ IdProyecto: x[0], IdTarea: x[1] }))),
  '/api/users/projects': (req, b) => data.links(data.userProjects, auth(req, b), 'ID_PROYECTO'),
  '/api/users/tasks': (req, b) => data.links(data.seed.userTasks, auth(req, b), 'ID_TAREA'),
  '/api/crew/data': (req, b) => page(auth(req, b), b, 'CrewSetupRecords', u => [data.userInfo(u, false)]),
  '/api/crew/schedule': (req, b) => page(auth(req, b), b, 'CrewScheduleRecords', u => data.week(u)),
  '/api/app/last-version': (req, b) => ({ ...data.seed.appVersion, CompanyId: num(json(b).CompanyId) }),
  '/api/app/new-app-reminder': (req, b) => { const u = auth(req, b); return { IdEmpresa: data.company(u).IdEmpresa, IdUsuario: u.id, ...data.seed.newAppReminder }; },
  '/api/aws/token': (req, b) => data.awsToken(auth(req, b)),
  '/api/projects/add': (req, b) => {
    const u = auth(req, b), uid = inScope(u, b.idUsuario ?? u.id), p = b.proyecto || {}, id = data.id('project');
    if (!p.DESCRIPCION_PROYECTO) deny(400, 'DESCRIPCION_PROYECTO is required');
    const rec = { id, description: p.DESCRIPCION_PROYECTO, address: p.DIRECCION_PROYECTO ?? null, lat: p.LATITUD_PROYECTO ?? null, lon: p.LONGITUD_PROYECTO ?? null, radius: null, createdBy: uid };
    data.projects.push(rec); data.projectsCreated.push(rec); data.userProjects.push([uid, id]);
    return id;
  },
  '/api/punches/shift': (req, b, raw) => {
    const u = auth(req), h = req.headers, uid = inScope(u, h.userid);
    if (!/^\d{14}$/.test(h.punchdate || '') || !['Ingreso', 'Salida'].includes(h.punchtype)) deny(400, 'PunchDate (yyyyMMddHHmmss) and PunchType (Ingreso|Salida) are required');
    const p = data.addShift({ ...fields(req), ID_USUARIO: uid, FECHA: h.punchdate, TIPO_MARCA: h.punchtype, GPS_LATITUD: h.latitude, GPS_LONGITUD: h.longitude,
      GPS_ERROR: h.accuracy, ID_PROYECTO: num(h.projectid), RECIBIDA: new Date().toISOString() });
    if (!p.MEDIO) p.MEDIO = storeMedia(h, raw);
    return p.ID_MARCA;
  },
  // Attempts are kept with their headers (lower-cased names, credentials left out).
  '/api/punches/attempt': (req, b, raw) => {
    const u = auth(req), id = data.id('attempt'), rec = { id, ID_USUARIO: inScope(u, req.headers.userid), ...fields(req), MEDIO: storeMedia(req.headers, raw) };
    data.punchAttempts.push(rec);
    return id;
  },
  '/api/punches/activity-attempt': (req, b, raw) => {
    const u = auth(req), id = data.id('activityAttempt'), rec = { id, ID_USUARIO: inScope(u, req.headers.idusuario), ...fields(req), bytes: raw.length };
    data.activityPunchAttempts.push(rec);
    return id;
  },
  '/api/punches/activity': (req, b) => {
    const u = auth(req, json(b));
    if (!/^\d{14}$/.test(b.FECHA_MARCA_STRING || '') || !['Ingreso', 'Salida'].includes(b.TIPO_MARCA)) deny(400, 'FECHA_MARCA_STRING and TIPO_MARCA (Ingreso|Salida) are required');
    const { user, password, salt, FECHA_MARCA_STRING, ...rest } = b;
    const p = data.addActivity({ ...rest, ID_USUARIO: inScope(u, b.ID_USUARIO), FECHA: FECHA_MARCA_STRING, ID_PROYECTO: num(b.ID_PROYECTO), ID_TAREA: num(b.ID_TAREA), RECIBIDA: new Date().toISOString() });
    return p.ID_MARCA;
  },
  '/api/reports/attendance': (req, b) => data.attendance(auth(req, json(b)), b),
  '/api/reports/activities': (req, b) => data.activities(auth(req, json(b)), b),
  '/api/support/db': (req, b, raw) => {
    const uid = num(req.headers.id_usuario);
    if (!uid || !data.user(uid)) deny(400, 'id_usuario header must name a known user');
    if (!raw.length) deny(400, 'Empty upload');
    const id = data.id('db'), rec = { id, id_usuario: uid, zip: raw.slice(0, 2).toString() === 'PK', files: zipNames(raw), ...data.blob(raw) };
    data.dbUploads.push(rec);
    return 'OK';
  },
  '/api/media': (req, b, raw) => {
    const u = auth(req), h = req.headers, uid = inScope(u, h.id_usuario), id = data.id('media');
    if (!raw.length) deny(400, 'Empty media');
    const ext = { 'file/png': 'png', 'file/jpg': 'jpg', 'audio/wav': 'wav', 'file/wav': 'wav' }[h.tipoarchivo] || 'bin';
    const rec = { id, ID_USUARIO: uid, path: `media/${uid}/${id}.${ext}`, ...fields(req), ...data.blob(raw) };
    data.media.push(rec);
    return `${rec.path},${id}`;
  },
  '/api/reports/add': (req, b) => {
    const u = auth(req, json(b)), r = b.reporte || deny(400, 'reporte is required'), id = data.id('report');
    const rec = { ...r, ID_REPORTE: id, ID_USUARIO: inScope(u, r.ID_USUARIO), MEDIOs: (r.MEDIOs || []).map(m => m.ID_MEDIA) };
    rec.missingMedia = rec.MEDIOs.filter(m => !data.media.some(x => x.id === m));
    data.reports.push(rec);
    return 'OK';
  },
  '/api/locations': (req, b) => {
    const u = auth(req, json(b)), uid = inScope(u, b.idUsuario ?? u.id);
    for (const l of b.ubicaciones || []) { const rec = { id: data.id('location'), ...l, ID_USUARIO: inScope(u, l.ID_USUARIO ?? uid) }; data.locations.push(rec); }
    return 'OK';
  },
  '/api/validation-code': (req, b) => {
    const u = auth(req, json(b)), uid = inScope(u, b.id_usuario), id = data.id('code');
    if (!b.newValidationCode) deny(400, 'newValidationCode is required');
    const rec = { id, id_usuario: uid, code: b.newValidationCode, received: new Date().toISOString() };
    data.validationCodes.push(rec); data.user(uid).pattern = b.newValidationCode;
    return id;
  },
  '/api/whitelist-apps': () => data.seed.whitelist,
  '/api/face/detect': (req, b, raw) => {
    faceKey(req); const faces = (detectFaces(raw) || []).map(f => ({ FaceId: crypto.randomUUID(), ...f }));
    return { Response: !faces.length ? 'Person face not found' : faces.length > 1 ? 'More than one face found' : 'Ok', Faces: faces };
  },
  '/api/face/verify': (req, b, raw) => {
    faceKey(req); const uid = num(req.headers.idusuario), faces = detectFaces(raw) || [], enrolled = !!uid && data.faceList(uid).length > 0;
    const r = faces.length !== 1 ? { Response: faces.length ? 'More than one face found' : 'Person face not found', ResponseCode: null } : enrolled
      ? { Response: 'Ok', ResponseCode: 'Ok', VerifyResponse: { IsIdentical: true, Confidence: 0.9 }, PathMedio: `faces/${uid}/verify-${Date.now()}.jpg` }
      : { Response: 'Cannot authenticate user with the face provided', ResponseCode: null };
    data.faceChecks.push({ idUsuario: uid, bytes: raw.length, response: r.Response });
    return { QualityIssue: null, Face: faces.length ? { FaceId: null, ...faces[0] } : null, VerifyResponse: null, PathMedio: null, ...r };
  },
  '/api/face/enroll': (req, b, raw) => {
    faceKey(req); const h = req.headers, uid = num(h.id_usuario);
    if (!uid || !data.user(uid)) deny(400, 'id_usuario header must name a known user');
    if (!imageSize(raw)) deny(400, 'Not an image');
    const f = { EnrollId: data.id('face'), FaceId: crypto.randomUUID(), userId: uid, date: h.fecha_medio, box: [h.left, h.top, h.width, h.height].map(Number) };
    f.Path = `faces/${uid}/${f.EnrollId}.jpg`; Object.assign(f, data.blob(raw));
    data.faces.push(f);
    return { FaceId: f.FaceId, EnrollId: f.EnrollId, Path: f.Path };
  },
};
function page(u, b, key, rows) {
  const size = data.seed.crewPageSize || 50, n = u.crew.length, total = Math.max(1, Math.ceil(n / size)), cur = Math.max(1, Number(b.Page) || 1);
  return { [key]: u.crew.slice((cur - 1) * size, cur * size).flatMap(id => rows(data.user(id))), TotalPaginas: total, PaginaActual: cur };
}
function faceKey(req) { if (!req.headers.authorization) deny(401, 'authorization header missing'); }
// The names of a zip's files, from its central directory (end record: entry count at +10, directory offset at +16).
function zipNames(b) {
  const end = b.lastIndexOf(Buffer.from('PK\x05\x06', 'latin1')), names = [];
  if (end < 0) return names;
  for (let i = 0, p = b.readUInt32LE(end + 16); i < b.readUInt16LE(end + 10); i++) {
    const n = b.readUInt16LE(p + 28);
    names.push(b.toString('utf8', p + 46, p + 46 + n));
    p += 46 + n + b.readUInt16LE(p + 30) + b.readUInt16LE(p + 32);
  }
  return names;
}
function imageSize(b) { // JPEG (SOFn) or PNG (IHDR) dimensions
  if (b.length > 24 && b.readUInt32BE(0) === 0x89504e47) return { w: b.readUInt32BE(16), h: b.readUInt32BE(20) };
  if (b.length < 4 || b[0] !== 0xff || b[1] !== 0xd8) return null;
  for (let i = 2; i + 9 < b.length;) {
    if (b[i] !== 0xff) { i++; continue; }
    const m = b[i + 1], len = b.readUInt16BE(i + 2);
    if (m >= 0xc0 && m <= 0xcf && ![0xc4, 0xc8, 0xcc].includes(m)) return { h: b.readUInt16BE(i + 5), w: b.readUInt16BE(i + 7) };
    i += 2 + len;
  }
  return null;
}

// ---- Cognito Identity (placeholder temporary keys for tokens this server issued) ----
function cognito(op, b) {
  const logins = Object.values(b.Logins || {}), known = logins.map(t => data.awsTokens[t]).find(Boolean);
  if ((logins.length && !known) || (known && b.IdentityId && b.IdentityId !== known.identityId)) throw new DdbError('NotAuthorizedException', 'Invalid login token.');
  const identityId = b.IdentityId || (known && known.identityId) || `us-east-2:${crypto.randomUUID()}`;
  if (op === 'GetId') return { IdentityId: identityId };
  if (op === 'GetCredentialsForIdentity') return { IdentityId: identityId, Credentials: { AccessKeyId: 'ASIA' + crypto.randomBytes(8).toString('hex').toUpperCase(),
    SecretKey: crypto.randomBytes(30).toString('base64'), SessionToken: crypto.randomBytes(48).toString('base64'), Expiration: Math.floor(Date.now() / 1000) + 3600 } };
  throw new DdbError('UnknownOperationException', 'Operation not supported by this stand-in: ' + op);
}

// ---- Microsoft Graph /v1.0/me: the account named by the bearer token (e-mail, DNI or UPN) ----
function graphMe(req) {
  const m = /^Bearer\s+(.+)$/i.exec(req.headers.authorization || ''), u = m && data.findUser(m[1]);
  if (!u) return [401, { error: { code: 'InvalidAuthenticationToken', message: 'Access token is empty or invalid.' } }];
  return [200, { id: uuidOf('graph-' + u.id),
    displayName: `${u.name} ${u.lastName}`, givenName: u.name, surname: u.lastName, mail: u.email, userPrincipalName: u.email, employeeId: u.dni, officeLocation: data.group(u.groupId).description || null }];
}

// ---- debug ----
function state() {
  const d = data;
  return { shiftPunches: d.shiftPunches, activityPunches: d.activityPunches, punchAttempts: d.punchAttempts, activityPunchAttempts: d.activityPunchAttempts,
    media: d.media, reports: d.reports, locations: d.locations, validationCodes: d.validationCodes, dbUploads: d.dbUploads, projectsCreated: d.projectsCreated,
    faces: d.faces, faceChecks: d.faceChecks, awsTokens: d.awsTokens, patterns: Object.fromEntries(d.users.map(u => [u.id, u.pattern])), dynamo: ddb.dump() };
}

// ---- HTTP ----
function send(res, status, body, type) {
  const text = typeof body === 'string' ? body : JSON.stringify(body);
  res.writeHead(status, { 'Content-Type': type || (typeof body === 'string' ? 'text/plain; charset=utf-8' : 'application/json; charset=utf-8'), 'Content-Length': Buffer.byteLength(text) });
  res.end(text);
}
function handle(req, res, raw) {
  const url = new URL(req.url, BASE), p = url.pathname.replace(/\/+$/, '') || '/', target = req.headers['x-amz-target'];
  if (target) { // AWS JSON protocols
    const [svc, op] = target.split('.'), ddbSvc = svc === 'DynamoDB_20120810';
    const type = ddbSvc ? 'application/x-amz-json-1.0' : 'application/x-amz-json-1.1';
    let status = 200, out;
    try {
      const b = raw.length ? JSON.parse(raw.toString('utf8')) : {};
      if (ddbSvc) out = ddb.handle(op, b); else if (svc === 'AWSCognitoIdentityService') out = cognito(op, b);
      else throw new DdbError('UnknownOperationException', 'Unknown service ' + svc);
    } catch (e) {
      if (!(e instanceof DdbError) && !(e instanceof SyntaxError)) throw e;
      status = e.status || 400; out = { __type: (ddbSvc ? 'com.amazonaws.dynamodb.v20120810#' : '') + (e.type || 'SerializationException'), message: e.message };
    }
    const text = JSON.stringify(out);
    const headers = { 'Content-Type': type, 'Content-Length': Buffer.byteLength(text), 'x-amzn-RequestId': crypto.randomUUID() };
    if (ddbSvc && zlib.crc32) headers['x-amz-crc32'] = String(zlib.crc32(text));
    res.writeHead(status, headers); res.end(text);
    return `${target} ${status}`;
  }
  const s3 = (data.seed.s3 || {})[p.slice(1)]; // S3 GetObject (path style) of the seed's objects, base64
  if (req.method === 'GET' && s3) { const b = Buffer.from(s3, 'base64'); res.writeHead(200, { 'Content-Type': 'image/png', 'Content-Length': b.length }); res.end(b); return 200; }
  if (req.method === 'GET' && p === '/v1.0/me') { const [s, b] = graphMe(req); send(res, s, b); return s; }
  if (p === '/__stub/state' && req.method === 'GET') { send(res, 200, state()); return 200; }
  if (p === '/__stub/reset' && req.method === 'POST') { reset(); send(res, 200, { ok: true }); return 200; }
  // Changes made on the servers' side while the app runs (a new app version published, a company's settings, a password
  // changed elsewhere): top-level seed keys are replaced; "users": { id: fields } are merged into the stored users.
  if (p === '/__stub/patch' && req.method === 'POST') {
    for (const [k, v] of Object.entries(JSON.parse(raw.toString('utf8')))) if (k === 'users') for (const [id, f] of Object.entries(v)) Object.assign(data.user(id), f); else data.seed[k] = v;
    send(res, 200, { ok: true }); return 200;
  }
  const h = api[p];
  if (!h) { send(res, 404, { error: 'No such endpoint: ' + p }); return 404; }
  if (req.method !== (p === '/api/whitelist-apps' ? 'GET' : 'POST')) { send(res, 405, { error: 'Method not allowed' }); return 405; }
  try {
    let body = null;
    const isJson = /json/.test(req.headers['content-type'] || '');
    if (raw.length && (isJson || raw[0] === 0x7b || raw[0] === 0x5b)) {
      try { body = JSON.parse(raw.toString('utf8')); } catch (e) { if (isJson) deny(400, 'Malformed JSON'); }
    }
    const out = h(req, body, raw);
    send(res, 200, typeof out === 'number' ? String(out) : out, typeof out === 'number' ? 'application/json; charset=utf-8' : undefined);
    return 200;
  } catch (e) {
    if (!(e instanceof HttpError)) throw e;
    send(res, e.status, { error: e.message });
    return `${e.status} ${e.message}`;
  }
}
const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    try { log(req.method, req.url, handle(req, res, Buffer.concat(chunks))); } catch (e) { console.error('[stub]', e); if (!res.headersSent) send(res, 500, { error: String(e.message) }); }
  });
});
server.listen(PORT, HOST, () => log(`HTTP on ${BASE} (API node, DynamoDB, Cognito, Graph); seed ${data.file}`));

// ---- NTP (mode 4 server replies with this machine's clock) ----
function ntpTime(b, off, ms) { b.writeUInt32BE(Math.floor(ms / 1000) + 2208988800, off); b.writeUInt32BE(Math.floor((ms % 1000) / 1000 * 0x100000000), off + 4); }
if (NTP_PORT !== 'off') {
  const udp = dgram.createSocket('udp4');
  udp.on('message', (msg, from) => {
    if (msg.length < 48) return;
    const received = Date.now(), out = Buffer.alloc(48);
    out[0] = (((msg[0] >> 3) & 7 || 4) << 3) | 4; out[1] = 1; out[2] = msg[2]; out[3] = 0xec;
    out.writeUInt32BE(0x10, 8); out.write('LOCL', 12, 'ascii');
    ntpTime(out, 16, received); msg.copy(out, 24, 40, 48); ntpTime(out, 32, received); ntpTime(out, 40, Date.now());
    udp.send(out, from.port, from.address);
  });
  udp.on('error', e => { console.error(`[stub] NTP disabled: ${e.message}`); udp.close(); });
  udp.bind(Number(NTP_PORT), HOST, () => log(`NTP on udp ${HOST}:${udp.address().port}`));
}
