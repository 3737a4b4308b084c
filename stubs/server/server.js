// Stand-in for the app's booking backend, which can't be had here: the REST API under
// https://booking-service.example/, the queue service at https://app.queue-service.example
// (/auth/ticket and its Socket.IO server) and the logo images under https://app.example/.
// All three are served on one port; the app reaches them through the booking.url, queue.url and
// image.url system properties. State lives in memory, seeded from data.json (accounts, stores,
// queues, services, ratings, tickets, each store's daily QR code).
// Start: node server.js <port> [data file]
'use strict';
const http = require('http');
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const { Server } = require('socket.io');

const port = Number(process.argv[2] || 8080);
const db = JSON.parse(fs.readFileSync(process.argv[3] || path.join(__dirname, 'data.json'), 'utf8'));
const LOGO = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAOklEQVR42u3OMQ0AAAgDsPm/EMGNRlwQjiYV0FTPKxES'
    + 'EhISEhISEhISEhISEhISEhISEhISEhISurM9KvLx93bLpwAAAABJRU5ErkJggg==', 'base64');
const RATINGS_PAGE = 20;
const tokens = new Map();        // bearer token -> user id
const socketTokens = new Map();  // socket token -> ticket hashcodes
let fault = null;                // a test's backend failure: the next request to its route gets it

// ---- dates, in this machine's time zone like the app ----
const pad = (n, l = 2) => String(n).padStart(l, '0');
const isoDate = d => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`;
const clock = d => `${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
const stamp = (d = new Date()) => `${isoDate(d)} ${clock(d)}`;
const parseStamp = s => new Date(s.replace(' ', 'T'));
const dotToIso = s => (s || '').split('.').reverse().join('-');   // dd.MM.yyyy -> yyyy-MM-dd
const isoToDot = s => s.split('-').reverse().join('.');
const today = () => isoDate(new Date());
// Seed dates may be "+N" / "-N" days from today, optionally followed by a time.
const relative = v => typeof v === 'string' && /^[+-]\d+/.test(v)
    ? v.replace(/^[+-]\d+/, n => { const d = new Date(); d.setDate(d.getDate() + Number(n)); return isoDate(d); }) : v;

// ---- lookups ----
const branch = id => db.branches.find(b => b.id === id);
const queue = id => db.queues.find(q => q.id === id);
const byHash = h => db.tickets.find(t => t.hashcode === h);
const allServices = q => q.service_categories.flatMap(c => c.services.map(s => ({ ...s, category_id: c.id, branch_id: q.branch_id })));
const userOf = req => {
    const m = /^Bearer (.+)$/.exec(req.headers.authorization || '');
    return m && tokens.has(m[1]) ? db.users.find(u => u.id === tokens.get(m[1])) : null;
};
const newToken = user => { const t = crypto.randomBytes(24).toString('hex'); tokens.set(t, user.id); return t; };
const newHash = () => {
    let h;
    do h = Array.from(crypto.randomBytes(6), b => String.fromCharCode(65 + b % 26)).join(''); while (byHash(h));
    return h;
};

for (const t of db.tickets) {  // seed: resolve relative dates and the booked services
    Object.assign(t, { date: relative(t.date), created: relative(t.created), is_rated: !!t.is_rated, muted: [] });
    if (t.status_go) t.status_go.start_date = relative(t.status_go.start_date);
    const q = queue(t.row_id);
    t.branch_id = q.branch_id;
    t.services = (t.services || []).map(s => ({ ...allServices(q).find(x => x.id === s.id), quantity: s.quantity }));
}

// ---- queue state ----
function slots(q, date) {  // free appointment times ("HH:mm") of a queue on a day (yyyy-MM-dd)
    const d = new Date(date + 'T00:00:00');
    const max = new Date(); max.setDate(max.getDate() + q.book_ahead_days);
    if (isNaN(d) || date < today() || d > max || !q.open_weekdays.includes(d.getDay() || 7)) return [];
    const taken = db.tickets.filter(t => t.row_id === q.id && t.date === date && t.status !== '3').map(t => t.time.slice(0, 5));
    const now = clock(new Date()).slice(0, 5), out = [];
    for (const span of q.open_hours) {
        const [from, to] = span.split('-').map(s => Number(s.slice(0, 2)) * 60 + Number(s.slice(3)));
        for (let m = from; m + q.slot_minutes <= to; m += q.slot_minutes) {
            const s = `${pad(Math.floor(m / 60))}:${pad(m % 60)}`;
            if (!taken.includes(s) && (date > today() || s > now)) out.push(s);
        }
    }
    return out;
}
const waiting = q => db.tickets.filter(t => t.row_id === q.id && t.date === today() && t.ticket_type === 'instant' && t.status === '0');
const nextNumber = (q, date) => q.prefix + pad(db.tickets.filter(t => t.row_id === q.id && t.date === date).length + 1, 3);
const goEnd = t => parseStamp(t.status_go.start_date).getTime() + t.status_go.duration * 1000;
const inside = b => db.tickets.filter(t => t.branch_id === b.id && t.status_go && t.status_go.is_checkin === 1
    && t.status !== '3' && goEnd(t) > Date.now());
const outsideWaiting = b => db.tickets.filter(t => t.branch_id === b.id && t.status_go && t.status_go.needs_checkin === 1
    && t.status_go.is_checkin === 0 && t.status !== '3' && goEnd(t) > Date.now());
function before(t) {  // waiting instant tickets ahead of t
    const q = queue(t.row_id);
    return t.ticket_type === 'instant' && t.status === '0' && t.date === today() ? waiting(q).filter(o => Number(o.id) < Number(t.id)).length : 0;
}
const called = (q, date) => (db.tickets.filter(t => t.row_id === q.id && t.date === date && t.ticket_type === 'instant'
    && t.status === '1').pop() || { number_output: '' }).number_output;

function addTicket(q, fields) {
    const now = new Date();
    const t = { id: String(db.tickets.reduce((m, o) => Math.max(m, Number(o.id)), 0) + 1), user_id: null, hashcode: newHash(),
        row_id: q.id, branch_id: q.branch_id, date: isoDate(now), time: clock(now), created: stamp(now), status: '0', vip: '0',
        is_rated: false, services: [], muted: [], ...fields };
    t.number_output = nextNumber(q, t.date);
    db.tickets.push(t);
    return t;
}

// ---- JSON the app reads ----
const userJson = u => ({ id: u.id, email: u.email, first_name: u.first_name, last_name: u.last_name, phone: u.phone, birthday: u.birthday });
const category = b => db.categories.find(c => c.id === b.category_id);
const address = b => `${b.street} ${b.strnr}, ${b.zip} ${b.city}`;
function branchJson(b) {
    const sum = b.ratings.reduce((s, r) => s + Number(r.value), 0);
    return { id: b.id, name: b.name, address: address(b), description: b.description, category: category(b), logo: b.logo,
        average_rating: b.ratings.length ? Math.round(sum / b.ratings.length * 10) / 10 : 0, rating_count: b.ratings.length,
        location: { latitude: b.latitude, longitude: b.longitude }, email: b.email, phone: b.phone, fax: b.fax,
        website: b.website, facebook: b.facebook, opening_hours: b.opening_hours };
}
const queueJson = q => ({ id: q.id, name: q.name, isOpen: q.isOpen, closedInfoText: q.closedInfoText,
    instant_booking: q.instant_booking, appointment_booking: q.appointment_booking, status: q.status });
function live(t) {  // the moving parts of a ticket: number called, people before, expected time
    const q = queue(t.row_id), n = before(t);
    const at = t.ticket_type === 'instant' ? new Date(Date.now() + n * q.minutes * 60000) : parseStamp(`${t.date} ${t.time}`);
    return { q, b: branch(t.branch_id), n, current: called(q, t.date), expected: clock(at).slice(0, 5), wait: n * q.minutes };
}
function restTicket(t, local) {
    const { q, b, n, current, expected, wait } = live(t);
    return { id: t.id, user_id: t.user_id, number_output: t.number_output, currentNumber: current, hashcode: t.hashcode,
        bookingCode: t.hashcode, date: t.date, time: t.time, expectedTime: expected, waiting_time: String(wait),
        branch_caption: b.name, row_caption: q.name, created: t.created, ticket_type: t.ticket_type, email_to: b.email,
        phone: b.phone, peopleBefore: String(n), vip: t.vip, is_rated: t.is_rated, is_local: local, status: t.status,
        latitude: b.latitude, longitude: b.longitude, row_id: q.id, address: address(b), room: q.room,
        status_go: t.status_go || null, galdedexGo: !!t.status_go, galdedexGoHasCallUp: false, services: t.services };
}
function socketTicket(t) {  // the socket sends status_go, branch_details and services as JSON strings
    const { q, b, n, current, expected, wait } = live(t);
    return { ticket_id: t.id, hashcode: t.hashcode, row_caption: q.name, branch_caption: b.name, ticket_type: t.ticket_type,
        date: t.date, time: t.time, number_output: t.number_output, status: t.status, expected_calltime: expected,
        current_nr: current, created: t.created, tickets_before: String(n), vip: t.vip, room_caption: q.room,
        waiting_time: String(wait), galdedex_go: t.status_go ? '1' : '0', call_up_go: '0',
        status_go: t.status_go ? JSON.stringify(t.status_go) : '',
        branch_details: JSON.stringify({ street: b.street, strnr: b.strnr, zip: b.zip, city: b.city, email: b.email, phone: b.phone }),
        services: JSON.stringify(t.services) };
}

// ---- HTTP ----
// Form values are decoded as a backend reading a form does: '+' is a space, a bad escape stays as sent.
function parseForm(s) {
    const out = {};
    for (const pair of (s || '').split('&')) {
        if (!pair) continue;
        const i = pair.indexOf('=');
        const [k, v] = i < 0 ? [pair, ''] : [pair.slice(0, i), pair.slice(i + 1)];
        const dec = x => { x = x.replace(/\+/g, ' '); try { return decodeURIComponent(x); } catch (e) { return x; } };
        out[dec(k)] = dec(v);
    }
    return out;
}
const send = (res, code, body) => { res.writeHead(code, { 'Content-Type': 'application/json' }); res.end(JSON.stringify(body)); };
const ok = (res, body = {}) => send(res, 200, { status: true, ...body });
const fail = (res, msg, extra = {}) => send(res, 200, { status: false, responseMessages: [msg], ...extra });
const unauthorized = res => send(res, 401, { status: false, responseMessages: ['Please log in again.'] });
const required = (res, field) => send(res, 422, { status: false, responseMessages: [`The ${field} field is required.`] });

let io;
function changed(t) {  // every ticket of the same queue and day may have moved: send each its state
    for (const o of db.tickets.filter(o => o.row_id === t.row_id && o.date === t.date)) {
        io.to(o.hashcode).emit('ticketUpdate', [socketTicket(o)]);
    }
}

// A ticket of an account needs that account's token (another account's gets 403); a ticket booked without
// login is reached by its hashcode.
function ownTicket(req, res, f) {
    const t = byHash(f.hashcode);
    if (!t) return fail(res, 'This ticket does not exist.');
    if (!t.user_id) return t;
    const u = userOf(req);
    if (!u) return unauthorized(res);
    return u.id === t.user_id ? t : send(res, 403, { status: false, responseMessages: ['This ticket belongs to another account.'] });
}
function account(req, res) {
    return userOf(req) || unauthorized(res);
}

function book(req, res, f, appointment) {
    const q = queue(f.queue_id), u = userOf(req), refuse = m => fail(res, m, { message: m });
    if (!q || q.branch_id !== f.branch_id) return refuse('This queue does not exist.');
    if (appointment ? !q.appointment_booking : !(q.instant_booking && q.isOpen)) return refuse('This queue takes no such bookings.');
    for (const [key, label] of Object.entries(q.required_data)) {
        const field = key.startsWith('covid') ? 'register_' + key : key;
        if (label && key !== 'gender' && !f[field] && !(u && u[key])) return refuse(`${label} is required.`);
    }
    const email = f.email || (u && u.email);
    if (appointment && !email) return refuse('E-mail is required.');
    let services = [];
    try {
        services = f.services ? JSON.parse(f.services).map(s => ({ ...allServices(q).find(x => x.id === String(s.id)), quantity: String(s.amount) })) : [];
    } catch (e) { return refuse('The services could not be read.'); }
    if (services.some(s => !s.caption)) return refuse('A chosen service does not exist.');
    if (services.some(s => Number(s.quantity) > (appointment ? s.max_quantity_appointment : s.max_quantity_instant))) {
        return refuse('Too many of a service for this kind of booking.');
    }
    const date = appointment ? dotToIso(f.date) : today();
    if (appointment && !slots(q, date).includes(f.time)) return refuse('This time is no longer available.');
    const prebooking = appointment && !u;
    const t = addTicket(q, { user_id: u ? u.id : null, ticket_type: appointment ? 'appointment' : 'instant', date, services,
        time: appointment ? f.time + ':00' : clock(new Date()), status: prebooking ? '-1' : '0', email });
    const message = prebooking ? `<p>Almost done: please confirm your appointment with the link we sent to ${email}.</p>`
        : appointment ? `<p>Your appointment on ${isoToDot(date)} at ${f.time} is booked. Booking code: <b>${t.hashcode}</b></p>`
        : `<p>Your number is <b>${t.number_output}</b>, ${before(t)} before you.</p>`;
    changed(t);
    ok(res, { message, id: t.id, hashcode: t.hashcode, bookingCode: t.hashcode, callNumber: t.number_output,
        date: isoToDot(t.date), time: t.time.slice(0, 5), prebooking });
}

function requiredData(q) {
    return { required_data: q.required_data, required_data_options: q.required_data_options, terms_accepted: false,
        privacy_notice_text: db.privacy_notice_text, data_accept_text: db.data_accept_text };
}

const routes = {
    'POST /api/auth/login': (req, res, f) => {
        const u = db.users.find(x => x.email.toLowerCase() === (f.email || '').toLowerCase() && x.password === f.password);
        return u ? ok(res, { data: { token: newToken(u), user: userJson(u) } }) : fail(res, 'E-mail or password is wrong.');
    },
    'POST /api/access/register': (req, res, f) => {
        const email = (f.register_email || '').trim();
        if (!/^\S+@\S+\.\S+$/.test(email) || !f.register_password) return fail(res, 'Please give an e-mail address and a password.');
        if (db.users.some(u => u.email.toLowerCase() === email.toLowerCase())) return fail(res, 'An account with this e-mail already exists.');
        if (f.register_password !== f.register_password_repeat) return fail(res, 'The passwords do not match.');
        if (f.register_tacAgb !== '1') return fail(res, 'Please accept the terms.');
        db.users.push({ id: String(db.users.reduce((m, u) => Math.max(m, Number(u.id)), 0) + 1), email, password: f.register_password,
            first_name: '', last_name: '', phone: '', birthday: '' });
        ok(res, { responseMessages: ['Your account was created. You can log in now.'] });
    },
    'POST /api/access/forgot': (req, res, f) => db.users.some(u => u.email.toLowerCase() === (f.user_forgot_email || '').toLowerCase())
        ? ok(res, { responseMessages: [`We sent a link to reset your password to ${f.user_forgot_email}.`] })
        : fail(res, 'There is no account with this e-mail.'),
    'GET /api/user/authenticate': (req, res) => account(req, res) && ok(res),
    'GET /api/user/data': (req, res) => { const u = account(req, res); if (u) ok(res, { user: userJson(u) }); },
    'POST /api/user/data': (req, res, f) => {
        const u = account(req, res);
        if (!u) return;
        for (const k of ['first_name', 'last_name', 'phone', 'birthday']) if (k in f) u[k] = f[k];
        ok(res, { user: userJson(u), responseMessages: ['Your data was saved.'] });
    },
    'POST /api/user/password': (req, res, f) => {
        const u = account(req, res);
        if (!u) return;
        if (f.current_password !== u.password) return fail(res, 'The current password is wrong.');
        if (!f.password || f.password.length < 8) return fail(res, 'The new password is too short.');
        if (f.password !== f.password_repeat) return fail(res, 'The passwords do not match.');
        u.password = f.password;
        for (const [t, id] of tokens) if (id === u.id) tokens.delete(t);
        ok(res, { token: newToken(u), responseMessages: ['Your password was changed.'] });
    },
    'DELETE /api/auth/user/delete': (req, res) => {
        const u = account(req, res);
        if (!u) return;
        db.users.splice(db.users.indexOf(u), 1);
        for (const [t, id] of tokens) if (id === u.id) tokens.delete(t);
        ok(res, { responseMessages: ['Your account was deleted.'] });
    },
    'GET /api/organisation/branches': (req, res) => ok(res, { branches: db.branches.map(branchJson) }),
    'GET /api/organisation/branch/v/3': (req, res, f) => {
        const b = branch(f.branch_id);
        send(res, 200, b ? { status: true, branch: branchJson(b) } : { status: false, errorMessages: ['This store does not exist.'] });
    },
    'GET /api/organisation/categories': (req, res) => ok(res, { categories: db.categories }),
    'GET /api/organisation/queues': (req, res, f) => branch(f.branch_id)
        ? ok(res, { queues: db.queues.filter(q => q.branch_id === f.branch_id).map(queueJson) }) : fail(res, 'This store does not exist.'),
    'GET /api/organisation/ratings': (req, res, f) => {
        const b = branch(f.branch_id), page = Math.max(1, Number(f.page) || 1);
        if (!b) return send(res, 404, { status: false, responseMessages: ['This store does not exist.'] });
        const all = [...b.ratings].sort((x, y) => y.posted - x.posted);
        ok(res, { ratings: all.slice((page - 1) * RATINGS_PAGE, page * RATINGS_PAGE), has_next_page: all.length > page * RATINGS_PAGE });
    },
    'GET /api/organisation/services': (req, res, f) => {
        const q = queue(f.queue_id);
        if (!q) return fail(res, 'This queue does not exist.');
        ok(res, { multi_services: q.multi_services, services: { service_categories: q.service_categories.map(c => ({ ...c,
            branch_id: q.branch_id, services: allServices(q).filter(s => s.category_id === c.id) })) } });
    },
    'GET /api/booking/ticketdate': (req, res, f) => {
        const q = queue(f.queue_id), year = Number(f.year), month = Number(f.month);
        if (!q || !year || !(month >= 1 && month <= 12)) return fail(res, 'Unknown queue or month.');
        const days = [], last = new Date(year, month, 0).getDate();
        for (let d = 1; d <= last; d++) if (slots(q, `${year}-${pad(month)}-${pad(d)}`).length) days.push(d);
        const max = new Date(); max.setHours(23, 59, 59, 0); max.setDate(max.getDate() + q.book_ahead_days);
        ok(res, { max_date: q.appointment_booking ? String(Math.floor(max / 1000)) : 'false', show_comment: false,
            open_days: { years: [{ year, months: [{ month, days }] }] } });
    },
    'GET /api/booking/tickettime': (req, res, f) => {
        const q = queue(f.queue_id);
        if (!q) return fail(res, 'This queue does not exist.');
        ok(res, { slots: slots(q, dotToIso(f.date)), ...requiredData(q) });
    },
    'GET /api/booking/instantinfo': (req, res, f) => {
        const q = queue(f.queue_id);
        if (!q) return fail(res, 'This queue does not exist.');
        const n = waiting(q).length;
        ok(res, { ...requiredData(q), current_number: called(q, today()), tickets_before: n,
            estimated_waiting_time: n * q.minutes, next_available_number: nextNumber(q, today()), show_waiting_time: true });
    },
    'POST /api/booking/ticketbooking': (req, res, f) => book(req, res, f, true),
    'POST /api/booking/instantbooking': (req, res, f) => book(req, res, f, false),
    'GET /api/user/ticketlist': (req, res, f) => {
        const u = userOf(req);
        let hashes = [];
        try { hashes = f.tickets ? JSON.parse(f.tickets) : []; } catch (e) { return fail(res, 'The ticket list could not be read.'); }
        if (!u && !hashes.length) return unauthorized(res);
        const own = u ? db.tickets.filter(t => t.user_id === u.id) : [];
        const named = db.tickets.filter(t => hashes.includes(t.hashcode) && !own.includes(t));
        ok(res, { tickets: [...own.map(t => restTicket(t, false)), ...named.map(t => restTicket(t, true))] });
    },
    'POST /api/ticket/move': (req, res, f) => {
        const t = ownTicket(req, res, f);
        if (!t) return;
        if (t.ticket_type !== 'appointment' || t.status !== '0') return fail(res, 'This ticket can not be moved.');
        if (!slots(queue(t.row_id), f.date).includes(f.time)) return fail(res, 'This time is not available.');
        Object.assign(t, { date: f.date, time: f.time + ':00' });
        changed(t);
        ok(res, { responseMessages: ['Your appointment was moved.'] });
    },
    'POST /api/ticket/storno': (req, res, f) => {
        const t = ownTicket(req, res, f);
        if (!t) return;
        if (!['-1', '0', '5'].includes(t.status) || (t.status_go && t.status_go.is_checkin)) return fail(res, 'This ticket can not be cancelled.');
        t.status = '3';
        changed(t);
        ok(res, { responseMessages: ['Your ticket was cancelled.'] });
    },
    'POST /api/ticket/rate': (req, res, f) => {
        const t = ownTicket(req, res, f), value = Number(f.value);
        if (!t) return;
        if (t.is_rated) return fail(res, 'This ticket is already rated.');
        if (!(value >= 1 && value <= 5)) return fail(res, 'Please give 1 to 5 stars.');
        branch(t.branch_id).ratings.push({ value: String(value), text: f.text || '', posted: Math.floor(Date.now() / 1000) });
        t.is_rated = true;
        changed(t);
        ok(res, { responseMessages: ['Thank you for your rating.'] });
    },
    'POST /api/ticket/mute': (req, res, f) => {
        const t = byHash(f.hashcode);
        if (!t) return fail(res, 'This ticket does not exist.');
        if (f.device_token && !t.muted.includes(f.device_token)) t.muted.push(f.device_token);
        ok(res);
    },
    // Go: scanning the store's QR code (its daily code) lets the customer in, or, when the store is full, answers
    // with the waiting time; a second scan with for_outside=1 then takes a ticket for the queue outside.
    'POST /api/ticket/enter': (req, res, f) => {
        if (!f.inside) return required(res, 'inside');
        const b = branch(f.branch_id), inQ = queue(f.inside), outQ = queue(f.outside);
        if (!b || b.daily_code !== f.code) return fail(res, 'This code is not valid today.');
        if (!inQ || inQ.branch_id !== b.id) return fail(res, 'This queue does not exist.');
        const go = { user_id: (userOf(req) || {}).id || null, ticket_type: 'go', status: '1' };
        let t;
        if (inside(b).length < b.go_capacity) {
            t = addTicket(inQ, { ...go, status_go: { needs_checkin: 0, is_checkin: 1, start_date: stamp(), duration: b.go_minutes * 60 } });
        } else {
            if (!outQ || outQ.branch_id !== b.id) return fail(res, 'The store is full.');
            const minutes = b.go_minutes * (outsideWaiting(b).length + 1);
            if (f.for_outside !== '1') return fail(res, 'The store is full.', { outside: { outside_id: outQ.id, waiting_time: minutes } });
            t = addTicket(outQ, { ...go, status: '0', status_go: { needs_checkin: 1, is_checkin: 0,
                start_date: stamp(new Date(Date.now() + minutes * 60000)), duration: 600 } });
        }
        changed(t);
        ok(res, { id: t.id, hashcode: t.hashcode, bookingCode: t.hashcode, callNumber: t.number_output, date: isoToDot(t.date),
            time: t.time.slice(0, 5) });
    },
    'POST /api/ticket/checkin': (req, res, f) => {
        if (!f.row_id) return required(res, 'row_id');
        const b = branch(f.branch_id), t = db.tickets.find(x => x.id === f.ticket_id);
        if (!b || b.daily_code !== f.code) return fail(res, 'This code is not valid today.');
        if (!t || t.branch_id !== b.id || !t.status_go || t.status_go.needs_checkin !== 1 || t.status_go.is_checkin
            || t.status === '3' || goEnd(t) <= Date.now()) return fail(res, 'There is no ticket to check in.');
        Object.assign(t.status_go, { is_checkin: 1, start_date: stamp(), duration: b.go_minutes * 60 });
        t.status = '1';
        changed(t);
        ok(res, { id: t.id, hashcode: t.hashcode });
    },
    // Tests: the backend fails once, e.g. route=GET /api/user/ticketlist&code=500&message=Down.
    'POST /stub/fault': (req, res, f) => { fault = { route: f.route, code: Number(f.code), message: f.message }; ok(res); },
    // The queue service: trades ticket hashcodes for a socket token.
    'POST /auth/ticket': (req, res, f) => {
        let hashes;
        try { hashes = JSON.parse(f.hashes); } catch (e) { hashes = []; }
        if (!Array.isArray(hashes) || !hashes.length || !hashes.every(byHash)) return fail(res, 'This ticket does not exist.');
        const token = crypto.randomBytes(16).toString('hex');
        socketTokens.set(token, hashes);
        ok(res, { token });
    },
};

const server = http.createServer((req, res) => {
    const url = new URL(req.url, 'http://localhost');
    let body = '';
    req.on('data', c => { body += c; });
    req.on('end', () => {
        try {
            const route = routes[`${req.method} ${url.pathname}`];
            if (fault && fault.route === `${req.method} ${url.pathname}`) {
                const { code, message } = fault;
                fault = null;
                return send(res, code, { status: false, responseMessages: [message] });
            }
            if (route) return route(req, res, { ...parseForm(url.search.slice(1)), ...parseForm(body) });
            if (req.method === 'GET' && url.pathname.endsWith('.png')) {  // logos: a plain placeholder image
                res.writeHead(200, { 'Content-Type': 'image/png', 'Content-Length': LOGO.length });
                return res.end(LOGO);
            }
            send(res, 404, { status: false, responseMessages: ['Not found.'] });
        } catch (e) {
            console.error(e);
            send(res, 500, { status: false, responseMessages: [String(e.message)] });
        }
    });
});

io = new Server(server);
io.use((socket, next) => next(socketTokens.has(socket.handshake.query.token) ? undefined : new Error('unauthorized')));
io.on('connection', socket => socket.on('subscription', () => {
    for (const h of socketTokens.get(socket.handshake.query.token)) {
        socket.join(h);
        socket.emit('ticketUpdate', [socketTicket(byHash(h))]);
    }
}));

server.listen(port, '127.0.0.1', () => console.log(`stub server listening on http://127.0.0.1:${port}/`));
