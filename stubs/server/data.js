// Stand-in for the API node's data layer: seed loading, credential checks the way the app builds
// them (GeneralHelper/User.getManagerCredential), schedules, punches and the JSON shapes the app's
// view models parse (UserInfo, UsuarioTurnoVM, PunchVM, ShiftVM, Actividad_DTO, ...).
'use strict';
const fs = require('fs'), crypto = require('crypto');

const hash = (alg, s) => crypto.createHash(alg).update(s).digest('hex');
const uuidOf = s => hash('md5', s).replace(/^(.{8})(.{4})(.{4})(.{4})/, '$1-$2-$3-$4-');
const pad = n => String(n).padStart(2, '0');
const fmt = d => `${d.getFullYear()}${pad(d.getMonth() + 1)}${pad(d.getDate())}${pad(d.getHours())}${pad(d.getMinutes())}${pad(d.getSeconds())}`;
const awsFmt = d => fmt(d).slice(0, 8) + 'T' + fmt(d).slice(8);
const parse = s => { const m = /^(\d{4})(\d\d)(\d\d)(\d\d)(\d\d)(\d\d)$/.exec(s || ''); return m ? new Date(+m[1], m[2] - 1, +m[3], +m[4], +m[5], +m[6]) : null; };
const dayStart = d => new Date(d.getFullYear(), d.getMonth(), d.getDate());
const addDays = (d, n) => new Date(d.getFullYear(), d.getMonth(), d.getDate() + n, d.getHours(), d.getMinutes(), d.getSeconds());
const hhmm = ms => `${pad(Math.floor(ms / 3600000))}:${pad(Math.floor(ms / 60000) % 60)}`;

// '@day-1 09:02' -> yyyyMMddHHmmss, '@aws-2' -> yyyyMMdd'T'HHmmss, relative to now.
function resolve(v, now) {
  if (Array.isArray(v)) return v.map(x => resolve(x, now));
  if (v && typeof v === 'object') { const o = {}; for (const k of Object.keys(v)) o[k] = resolve(v[k], now); return o; }
  const m = typeof v === 'string' && /^@(day|aws)([+-]\d+)(?: (\d\d):(\d\d))?$/.exec(v);
  if (!m) return v;
  let d = addDays(now, +m[2]);
  if (m[3] || m[1] === 'day') d = new Date(d.getFullYear(), d.getMonth(), d.getDate(), +(m[3] || 0), +(m[4] || 0));
  return m[1] === 'aws' ? awsFmt(d) : fmt(d);
}

class Data {
  constructor(file) { this.file = file; this.reset(); }

  reset() {
    const seed = this.seed = resolve(JSON.parse(fs.readFileSync(this.file, 'utf8')), new Date());
    this.users = seed.users.map(u => ({ ...u, crew: u.crew || [], settings: u.settings || {},
      // as the app keeps it (patternlock's PatternUtils.patternToSha1String): Base64 of the SHA-1 of the cell indexes
      pattern: u.pattern ? crypto.createHash('sha1').update(Buffer.from(u.pattern)).digest('base64') : null }));
    this.projects = seed.projects.map(p => ({ ...p }));
    this.userProjects = seed.userProjects.map(x => [...x]);
    this.next = { shift: 100000, activity: 200000, attempt: 300000, activityAttempt: 400000, media: 500000, report: 600000,
      location: 700000, code: 800000, db: 900000, face: 0, project: Math.max(0, ...seed.projects.map(p => p.id)) };
    this.shiftPunches = []; this.activityPunches = []; this.punchAttempts = []; this.activityPunchAttempts = [];
    this.media = []; this.reports = []; this.locations = []; this.validationCodes = []; this.dbUploads = [];
    this.projectsCreated = []; this.faces = []; this.faceChecks = []; this.awsTokens = {};
    for (const p of seed.shiftPunches || []) this.addShift({ ...p });
    for (const p of seed.activityPunches || []) this.addActivity({ ...p });
    for (const f of seed.enrolledFaces || []) this.faces.push({ EnrollId: ++this.next.face, FaceId: f.uuid, userId: f.user, Path: f.path, date: f.date });
  }
  id(kind) { return ++this.next[kind]; }
  blob(buf) { return { bytes: buf.length, sha1: hash('sha1', buf) }; }

  // ---- users and credentials ----
  user(id) { return this.users.find(u => u.id === Number(id)); }
  // A person working for several companies has one user record in each (field "companyId", the seed company when absent).
  findUsers(login, companyId) {
    const s = String(login || '').trim(), dni = s.replace(/[.\-\s]/g, '').toUpperCase(), any = companyId === undefined || companyId === null || companyId === '';
    if (!s) return [];
    return this.users.filter(u => (any || this.company(u).IdEmpresa === Number(companyId)) &&
      ((u.email || '').toLowerCase() === s.toLowerCase() || (!s.includes('@') && u.dni && u.dni.toUpperCase() === dni)));
  }
  findUser(login, companyId) { return this.findUsers(login, companyId)[0] || null; }
  companies() { return [this.seed.company, ...(this.seed.otherCompanies || [])]; }
  company(u) { return this.companies().find(c => c.IdEmpresa === (u.companyId ?? this.seed.company.IdEmpresa)); }
  // Stored password on the device: md5(plain), or sha256(pepper + plain) under AUTH_MODE 1; sent either
  // as is (no salt) or as sha256(pepper + salt + stored) with the salt.
  authenticate(c) {
    if (!c || !c.usuario) return null;
    const u = this.findUser(c.usuario, c.idEmpresa);
    if (!u) return null;
    const co = this.company(u);
    if (c.idEmpresa !== undefined && c.idEmpresa !== null && c.idEmpresa !== '' && Number(c.idEmpresa) !== co.IdEmpresa) return null;
    if (c.isSSO && co.SSO) return u;
    const md5 = hash('md5', u.password), sha = hash('sha256', this.seed.pepper + u.password);
    if (c.salt) return [sha, md5].some(h => hash('sha256', this.seed.pepper + c.salt + h) === c.password) ? u : null;
    return c.password === md5 ? u : null;
  }
  scope(u) { return [u.id, ...u.crew]; }
  setting(u, k) { return k in u.settings ? u.settings[k] : this.seed.userDefaults[k]; }
  awsToken(u) {
    const token = crypto.randomBytes(24).toString('base64url'), identityId = 'us-east-2:' + uuidOf('identity-' + u.id);
    this.awsTokens[token] = { userId: u.id, identityId, issued: fmt(new Date()) };
    return { identityId, identityPoolId: this.seed.identityPoolId, token };
  }
  companyVM(c = this.seed.company) { return { NombreEmpresa: c.NombreEmpresa, IdEmpresa: c.IdEmpresa, ClientIdAndroid: c.ClientIdAndroid, CampoIdentificador: c.CampoIdentificador, AdTenant: c.AdTenant }; }

  // ---- company data ----
  group(id) { return this.seed.groups.find(g => g.id === id) || {}; }
  groupsVM() { return this.seed.groups.map(g => ({ IdGrupo: String(g.id), IdEmpresa: String(this.seed.company.IdEmpresa), Descripcion: g.description, Direccion: g.address, Latitud: g.lat, Longitud: g.lon, Precision: String(g.radius) })); }
  projectsVM() { return this.projects.map(p => ({ IdProyecto: String(p.id), IdEmpresa: String(this.seed.company.IdEmpresa), Descripcion: p.description, Direccion: p.address, Latitud: p.lat, Longitud: p.lon, Precision: p.radius == null ? null : String(p.radius), EsTurnoEmergencia: p.emergency ? 1 : 0 })); }
  tasksVM() { return this.seed.tasks.map(t => ({ IdTarea: String(t.id), IdEmpresa: String(this.seed.company.IdEmpresa), Descripcion: t.description })); }
  links(list, u, key) { return list.map((x, i) => ({ ID: i + 1, [key]: x[1], ID_USUARIO: x[0] })).filter(x => this.scope(u).includes(x.ID_USUARIO)); }
  faceList(uid) { return this.faces.filter(f => f.userId === uid); }

  userInfo(u, full) {
    const g = this.group(u.groupId), co = this.company(u), cid = co.IdEmpresa;
    const o = { ...this.seed.userDefaults, ...u.settings, ID_USUARIO: u.id, ID_GRUPO: u.groupId, NOMBRE: u.name, APELLIDO: u.lastName, DNI: u.dni,
      CORREO_ELECTRONICO: u.email, PAIS_EMPRESA: co.Pais, ID_EMPRESA: cid, ZONA_HORARIA_OFFSET: co.ZonaHorariaOffset, PATRON: u.pattern,
      TIPO_VALIDACION: u.validation || [], DIRECCION: g.address, GPS_LATITUD: g.lat, GPS_LONGITUD: g.lon, ALERTA_TOLERANCIA_GPS: g.radius || 0,
      TARJETA_USUARIO: u.nfcCard || null, GCM_REGISTRATION_ID: null, ROSTRO_ENROLADO: this.faceList(u.id).length > 0,
      USA_APP: co.UsaApp !== false && this.setting(u, 'USA_APP'),
      MEDIOS_ENROLAMIENTO: this.faceList(u.id).map(f => ({ ID_ENROLAMIENTO: f.EnrollId, ID_USUARIO: u.id, TIPO_ENROLAMIENTO: 'FACE', FECHA_STRING: f.date, PATH_MEDIO_ENROLAMIENTO: f.Path, UUID_MEDIO_ENROLAMIENTO: f.FaceId })) };
    if (full) Object.assign(o, {
      AWS_TOKEN: this.awsToken(u), response: 'Ok',
      GRUPOS_EMPRESA: this.seed.groups.map(x => ({ ID_GRUPO: x.id, DESCRIPCION_GRUPO: x.description, DIRECCION_GRUPO: x.address, GPS_LATITUD_GRUPO: x.lat,
        GPS_LONGITUD_GRUPO: x.lon, ALERTA_TOLERANCIA_GPS: x.radius, CODIGO_CENTRO_COSTOS: null, DOTACION_MINIMA: null, DOTACION_SUGERIDA: null,
        HABILITADO: true, COL_PERSONALIZADA_GRUPO_1: null, ID_EMPRESA: cid })),
      LISTADO_PROYECTOS: this.projects.map(p => ({ ID_PROYECTO: p.id, ID_EMPRESA: cid, DESCRIPCION_PROYECTO: p.description, DIRECCION_PROYECTO: p.address,
        LATITUD_PROYECTO: p.lat, LONGITUD_PROYECTO: p.lon, ESTA_SINCRONIZADO: true, LAST_ERROR_CODE: 0, ALERTA_TOLERANCIA_GPS: p.radius })),
      LISTADO_TAREAS: this.seed.tasks.map(t => ({ ID_TAREA: t.id, DESCRIPCION_TAREA: t.description, ID_EMPRESA: cid })),
      TAREAS_PROYECTO: this.seed.projectTasks.map((x, i) => ({ ID: i + 1, ID_PROYECTO: x[0], ID_TAREA: x[1] })),
      PROYECTOS_USUARIO: this.links(this.userProjects, u, 'ID_PROYECTO'),
      TAREAS_USUARIO: this.links(this.seed.userTasks, u, 'ID_TAREA'),
      USUARIOS_CUADRILLA: u.crew.map(id => this.userInfo(this.user(id), false)) });
    o.hash = 0;
    return o;
  }

  // ---- schedules: the user's weekly pattern applied to a day ----
  scheduleFor(u, day) {
    // Pattern entries: "turnoFijo HH:MM-HH:MM" ("now+Nh": N hours after now), "FijoHoras HH:MM", "turnoLibre", "noTrabaja", "sinTurno".
    const entry = this.seed.schedulePatterns[u.schedule][(day.getDay() + 6) % 7].replace(/now\+(\d+)h/g, (_, n) => fmt(new Date(Date.now() + n * 3600000)).slice(8, 12).replace(/(..)$/, ':$1'));
    const [type, arg = ''] = entry.split(' '), d = fmt(day).slice(0, 8);
    const [start, end] = type === 'turnoFijo' ? arg.split('-') : [], at = (t, dd) => t ? dd + t.replace(':', '') + '00' : null;
    return { ID_USUARIO: u.id, INICIO_TURNO: at(start, d), FIN_TURNO: at(end, end <= start ? fmt(addDays(day, 1)).slice(0, 8) : d), INICIO_TRAMO: d + '000000',
      FIN_TRAMO: d + '235959', TIPO_TURNO: type, HORAS_TURNO_FIJO: type === 'FijoHoras' ? arg : null, HORAS_EXTRA_AT: '00:00', HORAS_EXTRA_DT: '00:00', PERMISO_PARCIAL: false, PERMISO_NO_PERMITE_MARCA: false, ID_GRUPO: u.groupId };
  }
  week(u) { const t = dayStart(new Date()), mon = addDays(t, -((t.getDay() + 6) % 7)); return [0, 1, 2, 3, 4, 5, 6].map(i => this.scheduleFor(u, addDays(mon, i))); }

  // ---- punches ----
  dedupe(list, p) { return list.find(x => x.ID_USUARIO === p.ID_USUARIO && x.FECHA === p.FECHA && x.TIPO_MARCA === p.TIPO_MARCA); }
  addShift(p) { const old = this.dedupe(this.shiftPunches, p); if (old) return old; p.ID_MARCA = this.id('shift'); this.shiftPunches.push(p); return p; }
  addActivity(p) { const old = this.dedupe(this.activityPunches, p); if (old) return old; p.ID_MARCA = this.id('activity'); this.activityPunches.push(p); return p; }
  punchVM(p) { return { ID_MARCA: p.ID_MARCA, ID_USUARIO: p.ID_USUARIO, FECHA: p.FECHA, ID_TAREA: p.ID_TAREA ?? null, ID_PROYECTO: p.ID_PROYECTO ?? null,
    TIPO_MARCA: p.TIPO_MARCA, GPS_LONGITUD: p.GPS_LONGITUD ?? null, GPS_LATITUD: p.GPS_LATITUD ?? null, GPS_ERROR: p.GPS_ERROR ?? null }; }
  // Last punch of the user: an open entry is sent whole; after an exit only its date goes (no
  // ID_MARCA), which makes the app close its open state; with no punch only the user id.
  lastEntry(list, uid) {
    const p = list.filter(x => x.ID_USUARIO === uid).sort((a, b) => a.FECHA < b.FECHA ? -1 : a.FECHA > b.FECHA ? 1 : a.ID_MARCA - b.ID_MARCA).pop();
    if (!p) return { ID_USUARIO: uid };
    return p.TIPO_MARCA === 'Ingreso' ? this.punchVM(p) : { ID_USUARIO: uid, FECHA: p.FECHA, TIPO_MARCA: p.TIPO_MARCA };
  }
  scheduleInfo(u, crew) {
    return { ID_USUARIO: u.id, USUARIO_TURNOS: this.week(u), UltimaEntradaActividad: this.lastEntry(this.activityPunches, u.id),
      UltimaEntradaJornada: this.lastEntry(this.shiftPunches, u.id), USUARIOS_CUADRILLA: crew ? u.crew.map(id => this.scheduleInfo(this.user(id), false)) : [],
      response: 'Ok', hash: 0 };
  }
  externalPunches(u) {
    return { ShiftPunch: this.lastEntry(this.shiftPunches, u.id), ActivityPunch: this.lastEntry(this.activityPunches, u.id),
      CrewShiftPunches: u.crew.map(id => this.lastEntry(this.shiftPunches, id)), CrewActivityPunches: u.crew.map(id => this.lastEntry(this.activityPunches, id)) };
  }

  // ---- reports between two dates (yyyyMMddHHmmss) ----
  range(u, b) {
    const ids = (b.idsUsuarios || []).map(Number).filter(id => this.scope(u).includes(id));
    const from = parse(b.FECHA_INICIO_STRING) || dayStart(new Date()), to = parse(b.FECHA_FIN_STRING) || new Date();
    return { ids, from, to, lo: fmt(from), hi: fmt(to) };
  }
  reportCount(uid, test) { return this.reports.filter(r => Number(r.ID_USUARIO) === uid && test(r.FECHA_REPORTE_APP_STRING || '', r)).length; }
  attendance(u, b) {
    const { ids, from, to } = this.range(u, b), today = dayStart(new Date()), rows = [];
    const last = to < new Date() ? to : new Date();
    for (const id of ids) {
      const usr = this.user(id);
      for (let d = dayStart(from); d <= last; d = addDays(d, 1)) {
        const day = fmt(d).slice(0, 8), sch = this.scheduleFor(usr, d);
        const ps = this.shiftPunches.filter(p => p.ID_USUARIO === id && p.FECHA.startsWith(day)).sort((a, c) => a.FECHA < c.FECHA ? -1 : 1);
        const work = ['turnoFijo', 'FijoHoras'].includes(sch.TIPO_TURNO);
        if (!ps.length && !work) continue;
        const inP = ps.find(p => p.TIPO_MARCA === 'Ingreso'), outP = [...ps].reverse().find(p => p.TIPO_MARCA === 'Salida');
        let worked = 0, open = null;
        for (const p of ps) if (p.TIPO_MARCA === 'Ingreso') open = open || parse(p.FECHA); else if (open) { worked += parse(p.FECHA) - open; open = null; }
        const hm = s => s ? s.slice(8, 10) + ':' + s.slice(10, 12) : '';
        rows.push({ rut: usr.dni, ID_USUARIO_LIBROASISTENCIA: id, NOMBRE: usr.name, APELLIDO: usr.lastName, INICIO_LIBROASISTENCIA: sch.INICIO_TRAMO,
          FIN_LIBROASISTENCIA: sch.FIN_TRAMO, INICIO_TURNO_DESCRIPCION: hm(sch.INICIO_TURNO), FIN_TURNO_DESCRIPCION: hm(sch.FIN_TURNO), HORAS_TURNO_FIJO: sch.HORAS_TURNO_FIJO,
          MARCA_ENTRADA: inP && inP.FECHA, ID_MARCA_ENTRADA: inP && inP.ID_MARCA, MARCA_SALIDA: outP && outP.FECHA, ID_MARCA_SALIDA: outP && outP.ID_MARCA,
          HORAS_EXTRAS_CUMPLIDAS: '00:00', HORAS_TRABAJADAS: hhmm(worked), ES_FERIADO: false, DIA_AUSENTE: work && !ps.length && d < today,
          DESCRIPCION_TIPO_TURNO: sch.TIPO_TURNO, CANTIDAD_REPORTES: this.reportCount(id, f => f.startsWith(day)), OCULTAR_COLACION: this.setting(usr, 'OCULTAR_COLACION') });
      }
    }
    return { ASISTENCIAS: rows };
  }
  activities(u, b) {
    const { ids, lo, hi } = this.range(u, b), out = [];
    const name = (list, id) => (list.find(x => x.id === Number(id)) || {}).description || null;
    for (const id of ids) {
      const ps = this.activityPunches.filter(p => p.ID_USUARIO === id).sort((a, c) => a.FECHA < c.FECHA ? -1 : a.FECHA > c.FECHA ? 1 : a.ID_MARCA - c.ID_MARCA);
      ps.forEach((p, i) => {
        if (p.TIPO_MARCA !== 'Ingreso' || p.FECHA < lo || p.FECHA > hi) return;
        const fin = ps[i + 1] && ps[i + 1].TIPO_MARCA === 'Salida' ? ps[i + 1] : null, endDate = fin ? fin.FECHA : null;
        out.push({ ID_MARCA_INICIO: p.ID_MARCA, ID_MARCA_FIN: fin ? fin.ID_MARCA : null, ID_PROYECTO: p.ID_PROYECTO, ID_TAREA: p.ID_TAREA,
          DESCRIPCION_PROYECTO: name(this.projects, p.ID_PROYECTO) || p.DESCRIPCION_PROYECTO_OTRO || null, DESCRIPCION_TAREA: name(this.seed.tasks, p.ID_TAREA),
          FECHA_INICIO_ACTIVIDAD: p.FECHA, FECHA_FIN_ACTIVIDAD: endDate, HORAS_TRABAJADAS: hhmm(endDate ? parse(endDate) - parse(p.FECHA) : 0),
          CANTIDAD_REPORTES: this.reportCount(id, (f, r) => f >= p.FECHA && (!endDate || f <= endDate) && Number(r.ID_PROYECTO) === Number(p.ID_PROYECTO)) });
      });
    }
    return { ACTIVIDADES: out };
  }
}

module.exports = { Data, uuidOf };
