// Stand-in for the face detection service: reads a baseline JPEG down to the mean colour of each
// 8x8 block (the DC terms, no IDCT) and takes every connected region of skin-coloured blocks
// (Cb 77-127, Cr 133-173) covering at least 0.5% of the picture as one face, boxed in pixels.
'use strict';

function blocks(b) { // per component: { hs, vs, w, h, dc: block means } or null when not a baseline JPEG
  if (b.length < 4 || b[0] !== 0xff || b[1] !== 0xd8) return null;
  const q = {}, huff = {};
  let frame = null, dri = 0;
  for (let i = 2; i + 4 <= b.length;) {
    if (b[i] !== 0xff) return null;
    const m = b[i + 1], s = i + 4, e = i + 2 + b.readUInt16BE(i + 2);
    if (m === 0xdb) for (let p = s; p < e; p += 1 + 64 * ((b[p] >> 4) + 1)) q[b[p] & 15] = b[p] >> 4 ? b.readUInt16BE(p + 1) : b[p + 1];
    else if (m === 0xc4) for (let p = s; p < e;) {
      const codes = new Map(); let code = 0, k = p + 17;
      for (let l = 1; l <= 16; l++, code <<= 1) for (let j = 0; j < b[p + l]; j++) codes.set(l * 65536 + code++, b[k++]);
      huff[b[p]] = codes; p = k;
    } else if (m === 0xc0 || m === 0xc1) {
      frame = { h: b.readUInt16BE(s + 1), w: b.readUInt16BE(s + 3), comps: [] };
      for (let c = 0, o = s + 6; c < b[s + 5]; c++, o += 3) frame.comps.push({ id: b[o], hs: b[o + 1] >> 4, vs: b[o + 1] & 15, q: q[b[o + 2]] });
    } else if (m === 0xdd) dri = b.readUInt16BE(s);
    else if (m === 0xda) return frame && scan(b, frame, huff, dri, s, e);
    else if (m >= 0xc2 && m <= 0xcf && m !== 0xc4 && m !== 0xc8 && m !== 0xcc) return null; // progressive and others
    i = e;
  }
  return null;
}

function scan(b, f, huff, dri, s, pos) {
  const hmax = Math.max(...f.comps.map(c => c.hs)), vmax = Math.max(...f.comps.map(c => c.vs));
  const mx = Math.ceil(f.w / 8 / hmax), my = Math.ceil(f.h / 8 / vmax);
  const cs = [];
  for (let n = 0; n < b[s]; n++) {
    const c = f.comps.find(x => x.id === b[s + 1 + 2 * n]), t = b[s + 2 + 2 * n];
    Object.assign(c, { dcT: huff[t >> 4], acT: huff[16 + (t & 15)], pred: 0, w: mx * c.hs, h: my * c.vs });
    c.dc = new Float32Array(c.w * c.h); cs.push(c);
  }
  let bits = 0, nb = 0;
  const bit = () => {
    if (!nb) { bits = b[pos++]; if (bits === 0xff) { if (b[pos] === 0) pos++; else { bits = 0; pos--; } } nb = 8; }
    return (bits >> --nb) & 1;
  };
  const take = n => { let v = 0; for (let k = 0; k < n; k++) v = (v << 1) | bit(); return n && v < 1 << (n - 1) ? v - (1 << n) + 1 : v; };
  const sym = t => { for (let l = 1, code = 0; l <= 16; l++) { code = (code << 1) | bit(); const v = t.get(l * 65536 + code); if (v !== undefined) return v; } throw new Error('bad code'); };
  const one = cs.length === 1, units = one ? Math.ceil(f.w * cs[0].hs / hmax / 8) * Math.ceil(f.h * cs[0].vs / vmax / 8) : mx * my;
  const perRow = one ? Math.ceil(f.w * cs[0].hs / hmax / 8) : mx;
  for (let u = 0; u < units; u++) {
    if (dri && u && u % dri === 0) { nb = 0; if (b[pos] === 0xff && b[pos + 1] >= 0xd0 && b[pos + 1] <= 0xd7) pos += 2; cs.forEach(c => { c.pred = 0; }); }
    const ux = u % perRow, uy = Math.floor(u / perRow);
    for (const c of cs) for (let v = 0; v < (one ? 1 : c.vs); v++) for (let h = 0; h < (one ? 1 : c.hs); h++) {
      const t = sym(c.dcT); c.pred += take(t);
      for (let k = 1; k < 64;) { const rs = sym(c.acT); if (!(rs & 15)) { if (rs >> 4 !== 15) break; k += 16; } else { take(rs & 15); k += (rs >> 4) + 1; } }
      const x = one ? ux : ux * c.hs + h, y = one ? uy : uy * c.vs + v;
      if (x < c.w && y < c.h) c.dc[y * c.w + x] = c.pred * c.q / 8 + 128;
    }
  }
  return { w: f.w, h: f.h, hmax, vmax, comps: f.comps };
}

// Faces found in the picture, largest first: [{ Left, Top, Width, Height }] in pixels; null when it can't be read.
function detectFaces(buf) {
  let img;
  try { img = blocks(buf); } catch (e) { return null; }
  if (!img || img.comps.length !== 3) return img ? [] : null;
  const [Y, Cb, Cr] = img.comps, cw = 8 * img.hmax / Y.hs, ch = 8 * img.vmax / Y.vs;
  const gw = Math.ceil(img.w / cw), gh = Math.ceil(img.h / ch), at = (c, x, y) => c.dc[Math.floor(y * c.vs / Y.vs) * c.w + Math.floor(x * c.hs / Y.hs)];
  const skin = new Uint8Array(gw * gh);
  for (let y = 0; y < gh; y++) for (let x = 0; x < gw; x++) {
    const cb = at(Cb, x, y), cr = at(Cr, x, y);
    skin[y * gw + x] = cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173 ? 1 : 0;
  }
  const faces = [], min = Math.max(2, gw * gh * 0.005);
  for (let i = 0; i < skin.length; i++) {
    if (skin[i] !== 1) continue;
    const stack = [i]; let n = 0, x0 = gw, y0 = gh, x1 = 0, y1 = 0;
    skin[i] = 2;
    while (stack.length) {
      const j = stack.pop(), x = j % gw, y = Math.floor(j / gw); n++;
      x0 = Math.min(x0, x); x1 = Math.max(x1, x); y0 = Math.min(y0, y); y1 = Math.max(y1, y);
      for (const [nx, ny] of [[x - 1, y], [x + 1, y], [x, y - 1], [x, y + 1]]) {
        const k = ny * gw + nx;
        if (nx >= 0 && ny >= 0 && nx < gw && ny < gh && skin[k] === 1) { skin[k] = 2; stack.push(k); }
      }
    }
    if (n >= min) faces.push({ n, Left: x0 * cw, Top: y0 * ch, Width: Math.min(img.w, (x1 + 1) * cw) - x0 * cw, Height: Math.min(img.h, (y1 + 1) * ch) - y0 * ch });
  }
  return faces.sort((a, b) => b.n - a.n).map(({ n, ...box }) => box);
}

module.exports = { detectFaces };
