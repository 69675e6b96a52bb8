#!/usr/bin/env python3
"""STAND-IN fleet server, not the real one: a plain local replacement that answers the app's
`mobileservice?method=NAME` calls from the demo fleet in fleet.json (standard library only).
What the app saves is kept in memory; reports are computed from the track rows for the vehicles
and dates sent. Billing answers unpaid until a test calls the test-only method `__setPaid`.
Usage: python3 server.py --port N [--mqtt HOST:PORT]   (0 = pick a free port; the first stdout line is "PORT <n>";
--mqtt names the broker the login sends the app for the live camera)."""
import argparse, json, math, os, re, threading
from email.parser import BytesParser
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

DB = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'fleet.json')))
LOCK = threading.Lock()
ST = {'paid': False, 'seq': 1000, 'store': {}}
UTC = timezone.utc
DTF = '%d-%m-%Y %H:%M:%S'
H = {}  # method name -> handler(req)

def on(*names):
    def deco(f):
        for n in names:
            H[n] = f
        return f
    return deco

def ok(data, msg=''):
    return {'result': 'SUCCESS', 'message': msg, 'data': data}

def fail(msg):
    return {'result': 'FAIL', 'message': msg, 'data': None}

def nid():
    ST['seq'] += 1
    return ST['seq']

def now():
    return datetime.now(UTC)

def today():
    return now().replace(hour=0, minute=0, second=0, microsecond=0)

def ms(dt):
    return int(dt.timestamp() * 1000)

def fmt(dt):
    return dt.strftime(DTF)

def hm(sec):
    sec = int(max(sec, 0))
    return '%02d:%02d' % (sec // 3600, sec % 3600 // 60)

def rel_day(v):
    return {'today': today(), 'tomorrow': today() + timedelta(days=1)}.get(v) if isinstance(v, str) else None

def parse_dt(s, end=False):
    s = str(s or '').strip()
    if re.fullmatch(r'\d{12,13}', s):
        return datetime.fromtimestamp(int(s) / 1000, UTC)
    for f in ('%d-%m-%Y %H:%M:%S', '%d-%m-%Y %H:%M', '%Y-%m-%d %H:%M:%S', '%Y-%m-%d %H:%M', '%d/%m/%Y %H:%M:%S',
              '%Y-%m-%dT%H:%M:%S', '%d-%m-%Y', '%Y-%m-%d', '%d/%m/%Y'):
        try:
            d = datetime.strptime(s, f).replace(tzinfo=UTC)
            return d.replace(hour=23, minute=59, second=59) if end and '%H' not in f else d
        except ValueError:
            pass
    return None

def norm(k):
    return re.sub(r'[^a-z0-9]', '', k.lower())

def snake(k):
    return re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', k).lower()

class Req:
    """Request fields from the query, a form, a multipart form or a JSON body (nested objects flattened)."""

    def __init__(self, method, fields):
        self.method, self.raw, self.n = method, fields, {}
        self._add(fields)

    def _add(self, d):
        for k, v in d.items():
            if isinstance(v, str) and v[:1] in '{[':
                try:
                    v = json.loads(v)
                except ValueError:
                    pass
            if isinstance(v, dict):
                for k2, v2 in v.items():
                    self.n.setdefault(norm(k2), v2)
            self.n[norm(k)] = v

    def get(self, *names, default=''):
        for n in names:
            v = self.n.get(norm(n))
            if v not in (None, '', [], {}):
                return v
        return default

    def int(self, *names, default=0):
        try:
            return int(float(str(self.get(*names, default=default))))
        except ValueError:
            return default

    def ids(self, *names):
        v = self.get(*(names or ('vehicle_ids', 'vehicleIds', 'vehicle_id', 'vehicleId', 'ObjectId', 'vehicle_list')))
        if isinstance(v, list):
            v = ','.join(str(x.get('vehicle_id', x.get('id', '')) if isinstance(x, dict) else x) for x in v)
        got = [int(x) for x in re.findall(r'-?\d+', str(v))]
        got = [x for x in got if x > 0]
        return [x for x in got if vehicle(x)] if got else [v['id'] for v in live_vehicles()]

    def range(self):
        a = parse_dt(self.get('from_date_time', 'fromDateTime', 'start_date_time', 'startDateTime', 'from_date', 'fromDate',
                              'start_date', 'startDate', 'from_time', 'fromtime', 'from'))
        b = parse_dt(self.get('to_date_time', 'toDateTime', 'end_date_time', 'endDateTime', 'to_date', 'toDate', 'end_date',
                              'endDate', 'to_time', 'totime', 'to'), end=True)
        return a or today(), b or today() + timedelta(hours=23, minutes=59, seconds=59)

# ---------- fleet data ----------
def vehicle(vid):
    return next((v for v in DB['vehicles'] if v['id'] == int(vid)), None)

def expiry(v):
    return today() + timedelta(days=v.get('expiry_days', 365))

def expired(v):
    return v.get('expiry_days', 365) < 0

def live_vehicles():
    return [v for v in DB['vehicles'] if not expired(v)]

def driver(v):
    return next((d for d in DB['drivers'] if d['id'] == v.get('driver_id')), None)

def dname(v):
    d = driver(v)
    return d['name'] if d else ''

def clock(hhmm):
    # The demo day (track rows, job windows) runs on today's clock; while its last row is still ahead, its times are
    # spread over the part of today gone by, so that today always holds the whole day.
    last = max(int(r[:2]) * 60 + int(r[3:5]) for rs in DB['track'].values() for r in rs)
    scale = min(1.0, max((now() - today()).total_seconds() - 60, 1) / (last * 60))
    h, m = map(int, hhmm.split(':')[:2])
    return today() + timedelta(minutes=(h * 60 + m) * scale)

def points(vid):
    out = []
    for r in DB['track'].get(str(vid), []):
        t, la, lo, sp, ig = r.split()
        out.append({'t': clock(t), 'lat': float(la), 'lon': float(lo), 'speed': float(sp), 'ign': ig == '1'})
    return out

def km(p, q):
    r = math.radians
    a = math.sin(r(q['lat'] - p['lat']) / 2) ** 2 + math.cos(r(p['lat'])) * math.cos(r(q['lat'])) * math.sin(r(q['lon'] - p['lon']) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))

def place(lat, lon):
    best = min(DB['pois'], key=lambda p: km({'lat': lat, 'lon': lon}, p), default=None)
    if best and km({'lat': lat, 'lon': lon}, best) < 1:
        return best['name']
    return '%.4f, %.4f' % (lat, lon)

def last_pos(v):
    want = {'RUNNING': 'run', 'IDLE': 'idle', 'STOP': 'stop'}.get(v['status'])
    ps = [p for p in points(v['id']) if state(p) == want] or points(v['id'])
    ps = [p for p in ps if p['t'] <= now()] or ps[:1]
    if ps:
        return ps[-1]
    when = now() - timedelta(hours=v['last_data_hours']) if 'last_data_hours' in v else None
    return {'t': when, 'lat': v.get('lat', 0.0), 'lon': v.get('lon', 0.0), 'speed': 0, 'ign': False}

def heading(v):
    """The bearing (degrees from north) of the vehicle's last two track rows up to its position, the rows of a halt counted
    once, so a halted vehicle faces the way it came; 0 without two."""
    p = last_pos(v)
    ps = [(q['lat'], q['lon']) for q in points(v['id']) if p['t'] and q['t'] <= p['t']]
    ps = [x for x, y in zip(ps, [None] + ps) if x != y]
    if len(ps) < 2:
        return 0
    (a, b), (c, d) = [(math.radians(la), math.radians(lo)) for la, lo in ps[-2:]]
    y, x = math.sin(d - b) * math.cos(c), math.cos(a) * math.sin(c) - math.sin(a) * math.cos(c) * math.cos(d - b)
    return round(math.degrees(math.atan2(y, x))) % 360

def state(p):
    return 'run' if p['speed'] > 0 else ('idle' if p['ign'] else 'stop')

def spans(ps, kind):
    """Runs of consecutive intervals of one state: (first point, last point)."""
    out, cur = [], None
    for p, q in zip(ps, ps[1:]):
        if state(p) == kind:
            cur = [cur[0] if cur else p, q]
        elif cur:
            out.append(cur)
            cur = None
    if cur:
        out.append(cur)
    return out

def stats(vid, a, b):
    v, every = vehicle(vid), points(vid)
    ps = [p for p in every if a <= p['t'] <= b]
    s = {'v': v, 'all': every, 'ps': ps, 'dist': 0.0, 'run': 0, 'idle': 0, 'stop': 0, 'max': 0, 'over': 0}
    for p, q in zip(ps, ps[1:]):
        k = state(p)
        s[k] += (q['t'] - p['t']).total_seconds()
        if k == 'run':
            s['dist'] += km(p, q)
    s['dist'] = round(s['dist'], 2)
    s['max'] = int(max([p['speed'] for p in ps] or [0]))
    s['over'] = sum(1 for p in ps if p['speed'] > v.get('speed_limit', 60))
    s['avg'] = int(s['dist'] / (s['run'] / 3600)) if s['run'] else 0
    span = (b - a).total_seconds() + 1
    s['inactive'] = max(span - s['run'] - s['idle'] - s['stop'], 0)
    s['trips'] = [(p, q, [x for x in ps if p['t'] <= x['t'] <= q['t']]) for p, q in spans(ps, 'run')]
    s['stops'] = spans(ps, 'stop')
    s['idles'] = spans(ps, 'idle')
    on_ = [p for p in ps if p['ign']]
    s['first_on'], s['last_off'] = (on_[0] if on_ else None), (ps[-1] if ps and not ps[-1]['ign'] else None)
    return s

def dur(pq):
    return (pq[1]['t'] - pq[0]['t']).total_seconds()

def path_dist(path):
    return round(sum(km(p, q) for p, q in zip(path, path[1:])), 2)

def vdict(v):
    p = last_pos(v)
    return {'vehicle_id': v['id'], 'vehicle_no': v['no'], 'vehicle_number': v['no'], 'vehicle_type': v['type'],
            'vehicle_status': v['status'], 'imei_no': v['imei'], 'latitude': p['lat'], 'longitude': p['lon'], 'angle': 0,
            'company_id': DB['company']['id'], 'branch_id': DB['branches'][0]['id'], 'name': v['no'], 'id': v['id']}

def user_of(req):
    uid = req.int('user_id', 'userId', 'UserLoginId', 'loginUserId')
    return next((u for u in DB['users'] if u['id'] == uid), DB['users'][0])

def coll(name):
    return DB.setdefault(name, [])

def store(key, val=None):
    if val is not None:
        ST['store'][key] = val
    return ST['store'].get(key)

def pairs(name, a='id', b='name'):
    return [{a: i, b: n} for i, n, *_ in DB[name]]

# ---------- account and start ----------
@on('doLogin')
def do_login(r):
    u = next((u for u in DB['users'] if u['username'] == r.get('UserName') and not u.get('deleted')), None)
    if not r.get('UserName') or not r.get('Password'):
        return fail('Please enter user name and password')
    if not u or u['password'] != r.get('Password'):
        return fail('Invalid user name or password')
    unpaid = not ST['paid']
    bean = {
        'USERID': u['id'], 'USERNAME': u['username'], 'USERTYPE': 'Admin', 'USERGROUPID': 1, 'user_level': u['level'],
        'TIME_ZONE': 'UTC', 'TIMEFORMAT': '24 hour', 'SERVER_TIME': ms(now()), 'STARTUPSCREEN': '2323', 'selected_screen': 2323,
        'USERRIGHTS': {'sUserDateFormate': 'dd-MM-yyyy', 'sCompanyRigts': '1'}, 'SCREENINFO': list(DB['screens']),
        'screen_rights': [{'screen_id': int(s), 'is_view': True, 'is_modify': u['level'] <= 3, 'is_add_delete': u['level'] <= 3}
                          for s in DB['screens']],
        'schedule_screen_list': DB['schedule_screens'], 'selected_project': u.get('selected_project', 37),
        'projects': [{'project_id': i, 'name': n} for i, n in u.get('projects', [[37, 'trakzee']])],
        'maps': [{'map_id': i, 'map_name': n, 'is_default_map': i == u.get('map_id', DB['maps'][0][0]),
                  'types': [{'type_id': 1, 'type_name': 'Normal'}]} for i, n in DB['maps']], 'is_show_delete_button': True,
        'report_view_mode': [], 'default_report_view': 0, 'report_view_option': True,
        'is_payment_expire': unpaid, 'payment_type': 1, 'payment_mode': 'online', 'currency_unit': 'INR', 'recharge_for': 'object',
        'gateway_category_id': '1', 'tariff_plan_id': 1, 'data_storage_days': 90, 'is_kyc_enable': False,
        'support_name': 'Demo Support', 'support_email': 'support@fleet.example', 'support_call': '9000000099',
        'support_whatsapp_number': '9000000099', 'show_support_detail': True, 'PRIVACYPOLICYURL': 'http://127.0.0.1/privacy',
        'is_mqtt_enable': bool(ST.get('mqtt')), 'mqtt_info': dict(zip(('server_ip', 'server_port'), ST['mqtt'].rsplit(':', 1)),
                                                                     username='', password='') if ST.get('mqtt') else None,
        'admin_entity_id': str(DB['company']['id']), 'RESELLERID': '0', 'server_ip': '127.0.0.1'}
    res = ok([bean], 'Your subscription payment is due. Please recharge to continue.' if unpaid else '')
    res['lng_code'] = u.get('lng_code', 'en')
    return res

@on('getToConnectStatus')
def connect_status(r):
    if r.get('activationkey') != DB['company']['activation_key']:
        return fail('Invalid activation key')
    return ok([{'server_name': 'Demo server', 'ip_address': '127.0.0.1', 'base_url': '', 'connected_to': DB['company']['name']}])

@on('__setPaid')
def set_paid(r):
    ST['paid'] = str(r.get('paid', default='true')).lower() in ('1', 'true', 'yes')
    return ok({'paid': ST['paid']})

@on('doLogout', 'clearToken')
def logout(r):
    return ok([])

@on('updateFcmToken')
def fcm_token(r):
    user_of(r)['fcm_key'] = r.get('fcm_key')
    return ok([])

@on('forgotPassword')
def forgot(r):
    u = next((u for u in DB['users'] if u['username'] == r.get('user_name', 'UserName', 'username')), None)
    return ok({}, 'Password is sent to your registered email') if u else dict(fail('User name not found'), data={})

@on('changePassword')
def change_password(r):
    u = user_of(r)
    if not r.get('new_password'):
        return fail('Please enter new password')
    if r.get('old_password') != u['password']:
        return fail('Old password is wrong')
    u['password'] = r.get('new_password')
    return ok(None, 'Password changed successfully')

@on('deleteUserData')
def delete_user(r):
    user_of(r)['deleted'] = True
    return ok({}, 'Account deleted')

def stock_device(imei):
    return next((d for d in DB.get('inventory', []) if str(d['imei_no']) == str(imei) and not d.get('used')), None)

@on('checkInventoryIMEIAvailability')
def check_inventory(r):
    d = stock_device(r.get('imei_no'))
    if d is None:
        return fail('Device not found in stock')
    return ok(dict(d, user_id=0, admin_entity_id=DB['company']['id'], reseller_entity_id=0,
                   projects=[{'project_id': 37, 'name': 'trakzee'}]))

@on('addInventoryCompanyObject')
def register_inventory(r):
    d = stock_device(r.get('imei_no'))
    if d is None:
        return fail('2' if any(v['imei'] == str(r.get('imei_no')) for v in DB['vehicles']) else '4')
    if any(v['no'].lower() == r.get('object_name').lower() for v in DB['vehicles']):
        return fail('6')
    if any(u['username'] == r.get('user_name') for u in DB['users']):
        return fail('User name already exists')
    u = {'id': nid(), 'username': r.get('user_name'), 'password': r.get('password'), 'name': r.get('name'),
         'email': r.get('user_name'), 'level': 4, 'mobile': r.get('mobile')}
    v = {'id': nid(), 'no': r.get('object_name'), 'type': 'Car', 'status': 'NODATA', 'imei': str(d['imei_no']),
         'brand': '', 'model': dict(map(tuple, DB['device_types'])).get(d['gps_device_model_id'], ''), 'expiry_days': 365}
    DB['users'].append(u)
    DB['vehicles'].append(v)
    d['used'] = True
    return ok({'vehicle_id': v['id'], 'user_id': u['id']}, 'Registered')

@on('getProofCategoryDropdownData')
def proof_categories(r):
    return ok({'proof_category': pairs('proof_categories', 'value')})

@on('updateVehicleKycData')
def save_kyc(r):
    v = vehicle(r.int('vehicle_id'))
    if not v:
        return fail('Please select vehicle')
    v['kyc'] = {k: r.get(k) for k in ('address_proof_type', 'address_proof_proof_no', 'address_proof_file', 'identity_proof_type',
                                      'identity_proof_proof_no', 'identity_proof_file', 'vehicle_proof_type',
                                      'vehicle_proof_proof_no', 'vehicle_proof_file')}
    return ok({}, 'KYC saved')

@on('getRegion')
def region(r):
    return ok([{'region_id': 1, 'region_name': 'Local', 'base_url': BASE}])

@on('getMobileNotificationPrivacyPolicyURL')
def privacy(r):
    return ok(BASE + 'privacy')

@on('getAboutUsInfo')
def about(r):
    return ok({'show_about_us': True, 'email': 'support@fleet.example', 'mobile_no': '9000000099', 'website': BASE})

# ---------- announcements (kept in memory) ----------
def option_name(key, value):
    return ','.join(n for n, v in DB['announcement_options'][key] if v in str(value).split(','))

@on('getAnnouncementDropdownData')
def announcement_options(r):
    return ok([{'key': k, 'data': [{'name': n, 'value': v} for n, v in opts]} for k, opts in DB['announcement_options'].items()])

@on('getAnnouncementFor')
def announcement_for(r):
    level = r.int('receiver_user_level')
    return ok([{'id': u['id'], 'name': u['name']} for u in DB['users'] if u['level'] == level and not u.get('deleted')])

@on('setAnnouncementData')
def set_announcement(r):
    items = coll('announcements')
    if r.int('mode') != 1:  # mode 3 (and any other) lists what was published, of the priority asked if one is
        return ok([{'announcement_id': a['id'], 'subject': a['subject'], 'summary': a['summary'], 'message': a['message'],
                    'announcement_time': fmt(a['time']), 'start_date': ms(a['time']), 'end_date': ms(a['time']), 'days': a['days'],
                    'priority': option_name('priority', a['priority']), 'announcement_via': option_name('announcement_via', a['via']),
                    'receiver_user_level': option_name('receiver_user_level', a['level']),
                    'receiver_names': [u['name'] for u in DB['users'] if u['id'] in a['to']],
                    'receiver': ','.join(str(i) for i in a['to']), 'schedule_type': 0,
                    'message_url': BASE + 'announcement/%d' % a['id']} for a in items
                   if r.get('priority') in ('', option_name('priority', a['priority']))])
    rec = (r.get('receiver_data', default=[]) or [{}])[0]
    to = [int(x) for x in re.findall(r'\d+', str(rec.get('ids', '')))]
    if not r.get('subject') or not r.get('message') or not to:
        return fail('Please enter subject, message and receiver')
    items.append({'id': nid(), 'subject': r.get('subject'), 'summary': r.get('summary'), 'message': r.get('message'),
                  'priority': r.get('priority'), 'via': r.get('announcement_via'), 'level': rec.get('receiver', ''),
                  'to': to, 'days': r.get('days', default='1'), 'time': now()})
    return ok([], 'Announcement saved')

@on('getAnnouncementData')
def my_announcements(r):
    uid = user_of(r)['id']
    return ok([{'announcement_id': a['id'], 'subject': a['subject'], 'message': a['message'], 'date_time': fmt(a['time'])}
               for a in coll('announcements') if uid in a['to']])

@on('getUserDefinedLabels')
def labels(r):
    return ok(DB.get('labels', []))

@on('getReportCustomization')
def report_custom(r):
    sid, typ = str(r.get('screen_id', 'ScreenId')), str(r.get('type')).lower()
    cols = DB['report_columns'].get(sid + typ) or DB['report_columns'].get(sid, '')
    return ok({'header': [{'name': c, 'caption': c.replace('_', ' ').title(), 'sequence': i, 'showable': True, 'printable': True,
                           'screen_id': int(sid) if sid.isdigit() else 0} for i, c in enumerate(filter(None, cols.split(',')))]})

@on('getUserDashboardWidgetRights')
def widget_rights(r):
    return ok({'widget_rights': [{'category_id': c['category_id'], 'category_name': c['category_name'],
                                  'widgets': [{'widget_id': i, 'widget_name': n, 'category_id': c['category_id'],
                                               'category_name': c['category_name']} for i, n in c['widgets']]}
                                 for c in DB['widget_rights']],
               'config_json': store('dashboard_config') or [],
               'widget_date_filter': [{'widget_id': i, 'default_date_filter': 1, 'select_day': 1, 'date_filter': [1, 2, 3, 4, 5, 7]}
                                      for c in DB['widget_rights'] for i, n in c['widgets'] if i != 1]})  # fleet status: live, no dates

@on('addModifiedUserDashboardConfig')
def save_dashboard(r):
    store('dashboard_config', r.get('config_json', 'mobile_widget_sequence', default=[]))
    return ok({}, 'Saved')

@on('saveUserFeedBack')
def save_feedback(r):
    rating = r.int('rating')
    if not 1 <= rating <= 5:
        return fail('Rating must be between 1 and 5')
    (store('feedback') or store('feedback', [])).append({'user_id': r.int('user_id'), 'rating': rating,
                                                          'screen_id': r.int('screen_id'), 'comment': r.get('comment')})
    return ok({}, 'Thank you for your feedback')

@on('saveTableFormData')
def save_table_form(r):
    if not str(r.get('value')).strip():
        return fail('Value is required')
    (store('table_form') or store('table_form', {}))[r.int('id')] = r.get('value')
    return ok({}, 'Saved')

@on('getTrakzeeToolTipWidgetRightsAndConfig')
def tooltip_rights(r):
    rights = [{'category_id': 60, 'category_name': 'Vehicle Info', 'widget': [{'widget_id': 601, 'widget_name': 'Location'},
                                                                              {'widget_id': 602, 'widget_name': 'Driver'}]},
              {'category_id': 61, 'category_name': 'Address Info', 'widget': [{'widget_id': 611, 'widget_name': 'Location'}]},
              {'category_id': 78, 'category_name': 'Camera Info', 'widget': []},
              {'category_id': 80, 'category_name': 'E-Lock', 'widget': [{'widget_id': 801, 'widget_name': 'E-Lock'}]},
              {'category_id': 117, 'category_name': 'Eye Beacon', 'widget': [{'widget_id': 256, 'widget_name': 'Eye Beacon'}]},
              {'category_id': 62, 'category_name': "Today's Activity", 'widget': [{'widget_id': 621, 'widget_name': 'Distance'}]},
              {'category_id': 96, 'category_name': 'ADAS Events', 'widget': [{'widget_id': 961, 'widget_name': 'ADAS Events'}]},
              {'category_id': 105, 'category_name': 'Battery Usage', 'widget': [{'widget_id': 1051, 'widget_name': 'Running'}]},
              {'category_id': 126, 'category_name': 'Trailer', 'widget': [{'widget_id': 1261, 'widget_name': 'Trailer'}]}]
    return ok({'widget_rights': rights, 'config_json': store('tooltip_config') or [],
               'widget_sequence': [601, 602, 611, 801, 256, 621, 961, 1051, 1261]})

@on('addMobileTrakzeeModifiedUserToolTipConfig', 'saveTooltipCustomization')
def save_tooltip(r):
    store('tooltip_config', r.get('config_json', 'mobile_config_json', default=None))  # the today-path setting sends none
    return ok({}, 'Saved')

PLAYBACK = {'show_stoppage': True, 'stoppage': 5, 'show_idle': True, 'idle': 5, 'show_inactive': True, 'show_alert': True,
            'show_toll': False, 'show_load': False, 'show_datapoints': False, 'show_route': True, 'speed_type': 0,
            'apply_speed': False, 'speed': 60}

@on('getUserCustomization')
def get_custom(r):
    return ok(store('custom_' + str(r.get('customization_for', default='playback'))) or dict(PLAYBACK))

@on('saveUserCustomization')
def save_custom(r):
    d = r.get('customization_details', default={})
    if not isinstance(d, dict):
        return fail('customization_details is missing')
    store('custom_' + str(r.get('customization_for', default='playback')), d)
    return ok(d, 'Saved')

@on('getUserLanguage')
def languages(r):
    return ok([{'id': i, 'code': c, 'google_code': c, 'name': n} for i, c, n in DB['languages']])

@on('setUserLanguages')
def set_language(r):
    user_of(r)['lng_code'] = r.get('code')
    return ok({}, 'Saved')

@on('setReportViewSelection', 'setMobilesetting', 'saveUserDashboardDateFilter', 'setSortedObdConfig')
def save_setting(r):
    store('setting_' + r.method, r.raw)
    return ok({}, 'Saved')

@on('getShareLocationRights')
def share_rights(r):
    return ok({'is_share_location': True})

@on('sendLocationOfMultipleVehicle')
def share_location(r):
    ids = [int(x) for x in re.findall(r'\d+', str(r.get('vehicle_id', default='')))]
    if not ids or not all(vehicle(i) for i in ids):
        return fail('Please select vehicle')
    if int(r.get('minutes', default=0) or 0) <= 0:
        return fail('Validity is required')
    shares = store('shares') or store('shares', [])
    shares.append({'vehicle_ids': ids, 'minutes': int(r.get('minutes')), 'mobile': r.get('mobile_number'), 'email': r.get('email')})
    n = len(shares)
    return ok({'link': 'http://127.0.0.1/share/%d' % n}, 'Location shared')

@on('getCompanyRights', 'getCompany', 'getUserCompany')
def companies(r):
    c = DB['company']
    return ok([{'company_id': c['id'], 'company_name': c['name'], 'id': c['id'], 'name': c['name'],
                'vehicle_data': [{'vehicle_id': v['id'], 'vehicle_no': v['no']} for v in live_vehicles()]}])

@on('getBranch', 'getBranchData', 'getUserBranch')
def branches(r):
    return ok([{'branch_id': b['id'], 'branch_name': b['name'], 'id': b['id'], 'name': b['name'], 'company_id': b['company_id']} for b in DB['branches']])

@on('getAdmin')
def admins(r):
    return ok([{'admin_id': str(DB['company']['id']), 'admin_name': DB['company']['name']}])

@on('getResellers')
def resellers(r):
    return ok([{'reseller_id': '31', 'reseller_name': 'Demo Reseller'}])

@on('getSubUser')
def sub_users(r):
    return ok([{'value': u['id'], 'name': u['name']} for u in DB['users'] if not u.get('deleted')])

@on('getUserData')
def users(r):
    return ok([{'user_id': str(u['id']), 'user_name': u['name']} for u in DB['users'] if not u.get('deleted')])

@on('getTrakZeeFilterData')
def filter_data(r):
    return companies(r)

@on('getReportVehicle', 'getUserVehicle', 'getVehicleData', 'getVehicleByMaintenance', 'getDeviceBasedVehicle')
def vehicles(r):
    out = [vdict(v) for v in live_vehicles()]
    for o in out:
        o['value'] = str(o['vehicle_id'])
        o['extra_info'] = {'group_info': []}
    return ok(out)

@on('getExpireVehicleData')
def expire(r):
    out = []
    for v in DB['vehicles']:
        days = v.get('expiry_days', 365)
        if days <= 30:
            out.append({'id': v['id'], 'name': v['no'], 'expiry_date': expiry(v).strftime('%d-%m-%Y'), 'expiry_status': 0 if days < 0 else 2,
                        'status': 'Expired' if days < 0 else 'Soon to expire', 'is_suspended': False, 'expire_day_count': str(days)})
    return ok(out)

# ---------- payment (unpaid unless a test set it) ----------
@on('getPaymentVehicle')
def pay_vehicles(r):
    g = {'expired_vehicle': [], 'soon_to_be_expired_vehicle': [], 'sufficient_vehicle': []}
    for v in DB['vehicles']:
        d = v.get('expiry_days', 365)
        g['expired_vehicle' if d < 0 else 'soon_to_be_expired_vehicle' if d <= 30 else 'sufficient_vehicle'].append(
            {'vehicle_id': v['id'], 'vehicle_no': v['no']})
    return ok(g)

@on('getPaymentInfo', 'redirectToOnlinePayment')
def pay_info(r):
    n = len(r.ids()) if r.get('vehicle_list', 'vehicle_id') else 1
    return ok({'amount': str(1200 * n), 'currency': 'INR', 'payment_url': ''}, 'Online payment is not available on this server')

@on('getInvoiceData', 'getInvoiceBillData')  # debit, credit and payment history: see the billing reports
def pay_history(r):
    return ok([], 'No payment received')

@on('getBillingAmount')
def billing(r):
    return ok({'widget_header': 'Billing', 'widget_data': [{'label': 'Paid', 'value': '0'},
                                                          {'label': 'Due', 'value': str(1200 * len(DB['vehicles']))}]})

# ---------- live tracking and vehicle ----------
@on('getLiveTrackingData')
def live(r):
    lst = []
    for v in live_vehicles():
        p = last_pos(v)
        lst.append({'vehicle_id': v['id'], 'vehicle_number': v['no'], 'vehicle_status': v['status'], 'vehicle_type': v['type'],
                    'latitude': p['lat'], 'longitude': p['lon'], 'vehicle_angle': heading(v), 'location': place(p['lat'], p['lon']) if p['t'] else '',
                    'inserted_time': fmt(p['t']) if p['t'] else '', 'is_private_mode': False, 'trip_status': 1 if v['status'] == 'RUNNING' else 0})
    running = sum(1 for v in lst if v['trip_status'])
    return ok({'vehicle_list': lst, 'total': str(len(lst)), 'on_trip_vehicles': running, 'off_trip_vehicles': len(lst) - running,
               'no_trip_vehicles': 0, 'live_track_tooltip_customization': {'show_today_path': False}})

def status_row(v):
    p, bat = last_pos(v), battery(v, today(), now())  # the last battery reading, where the vehicle has battery rows
    since = (now() - p['t']).total_seconds() if p['t'] else 0
    return {'0bject_name': v['no'], 'vehicle_type_1': v['type'], 'status_hidden': v['status'], 'status': v['status'],
            'vehicle_id_pk': '%d_%s' % (v['id'], v['status'].lower()), 'imei_no': v['imei'], 'model': v['model'], 'brand': v['brand'],
            'latitude': str(p['lat']), 'longitude': str(p['lon']), 'location': place(p['lat'], p['lon']) if p['t'] else '',
            'last_data': fmt(p['t']) if p['t'] else '', 'speed': str(int(p['speed'])), 'duration': hm(since),
            'ignition_status': 'ON' if p['ign'] else 'OFF', 'power_status': 'ON' if p['t'] else 'NA', 'gps_status': 'ON' if p['t'] else 'NA',
            'ac_status': 'NA', 'battery_percentage': str(bat[-1][1]) if bat else 'NA', 'is_expire': expired(v), 'is_suspend': False,
            # an expired card reads "Expired <count> ago" and its tap "Expired: <date>"
            'expire_day_count': '%d days' % -v['expiry_days'] if expired(v) else str(v.get('expiry_days', 365)),
            'expireDate': expiry(v).strftime('%d-%m-%Y'), 'job_status': 0}

@on('getObjectStatusOverview')
def object_status(r):
    want = str(r.get('status_filter', 'vehicle_status', default='')).upper()
    want = {'1': 'RUNNING', '2': 'IDLE', '3': 'STOP', '4': 'INACTIVE', '5': 'NODATA'}.get(want, want)  # the app sends the status id
    every = not re.search(r'[1-9]', str(r.get('vehicle_ids')))  # "0": all objects, the expired ones too
    rows = [status_row(v) for v in DB['vehicles']] if every else [status_row(vehicle(i)) for i in r.ids()]
    return ok([x for x in rows if want in ('', '0', 'ALL') or x['status'] == want])

@on('getTrackingWidgets', 'getVehicleToolTipDataForMobile')
def tooltip(r):
    v = vehicle(r.ids()[0])
    p, s = last_pos(v), stats(v['id'], today(), now())
    info = {'vehicle_id': v['id'], 'vehicle_name': v['no'], 'vehicle_type': v['type'], 'vehicle_status': v['status'],
            'imei_no': int(v['imei']), 'lat': p['lat'], 'lng': p['lon'], 'speed': int(p['speed']), 'speed_unit': 'km/h', 'angle': heading(v),
            'data_receive_time': fmt(p['t']) if p['t'] else '', 'data_receive_millis': ms(p['t']) if p['t'] else 0,
            'trip_distance': s['dist'], 'trip_duration': hm(s['run']), 'distance_unit': 'km', 'company_id': DB['company']['id'],
            'is_allow_immobilize': False}
    where = place(p['lat'], p['lon']) if p['t'] else ''
    widgets = [{'category_id': 60, 'label': 'Vehicle Info', 'widget_type_id': 1, 'widget_type': 'info',
                'widgets': [{'widget_id': 601, 'key_item': 'location', 'label': 'Location', 'value': where or '--'},
                            {'widget_id': 602, 'key_item': 'driver_name', 'label': 'Driver', 'value': dname(v) or '--'}]}]
    if v.get('camera'):
        widgets.append({'category_id': 78, 'label': 'Camera', 'widget_type_id': 1, 'widget_type': 'info', 'widgets': []})
    options = [{'id': 1, 'name': 'Find Near By', 'is_showable': 'true'}]  # the location actions the tooltip offers
    data = {'vehicle_info': info, 'options': options, 'sensor_data': [], 'widget_data': widgets, 'obd_parameters': [],
            'screen_rights': {'is_view': True, 'is_modify': True, 'is_add_delete': True}}
    if v.get('elock'):
        t, st = elock_rows(v)[-1]
        widgets.append({'category_id': 80, 'label': 'E-Lock', 'widget_type_id': 1, 'widget_type': 'info', 'widgets': [
            {'widget_id': 801, 'key_item': 'elock_since', 'label': st, 'value': fmt(t), 'value_id': 4993 if st == 'Locked' else 4994},
            {'widget_id': 802, 'key_item': 'elock_battery', 'label': 'Battery', 'value': str(v['elock']['battery']), 'unit': '%'},
            {'widget_id': 803, 'key_item': 'elock_violations', 'label': 'Violations', 'value': str(len(elock_seen(v, today(), now())))},
            {'widget_id': 804, 'key_item': 'elock_unlock_using_otp', 'label': 'OTP', 'value': str(v['elock']['otp']).lower()}]})
    if v.get('beacons'):
        seen = sum(1 for b in v['beacons'] if b.split('|')[1] != '-')
        widgets.append({'category_id': 117, 'label': 'Eye Beacon', 'widget_type_id': 2, 'widget_type': 'multi_info', 'widgets': [
            {'widget_id': 256, 'key_item': 'eye_beacon', 'label': 'Beacons in range', 'value': '%d/%d' % (seen, len(v['beacons']))}]})
    if v.get('obd'):
        order = [int(x) for x in re.findall(r'\d+', str((store('setting_setSortedObdConfig') or {}).get('obd_sort_ids', '')))]
        rows = sorted(v['obd'], key=lambda o: order.index(o[0]) if o[0] in order else len(order))
        data['obd_data'] = {'id': -1, 'label': 'OBD Parameters', 'widgets': [
            {'widget_id': i, 'key_item': k, 'label': n, 'value': val, 'unit': u} for i, k, n, val, u in rows]}
    # today's distance and durations (the card's timeline link), ADAS events, battery usage, tyres and the trailer last attached
    widgets.append({'category_id': 62, 'label': "Today's Activity", 'widget_type_id': 1, 'widget_type': 'info', 'widgets': [
        {'widget_id': 621, 'key_item': 'distance', 'label': 'Distance', 'value': str(s['dist']), 'unit': 'km'}] + [
        {'widget_id': 622 + n, 'key_item': k, 'label': k.title(), 'value': hm(s[x])}
        for n, (k, x) in enumerate((('running', 'run'), ('idle', 'idle'), ('stop', 'stop'), ('inactive', 'inactive')))]})
    if str(v['id']) in DB.get('adas', {}):
        ev = [e for _, _, e in adas_events(v['id'], today(), now())]
        widgets.append({'category_id': 96, 'label': 'ADAS Events', 'widget_type_id': 2, 'widget_type': 'multi_info',
                        'sub_widget': [{'sub_widget_id': 1, 'label': 'Today', 'color': ''}], 'widgets': [
            {'widget_id': 961, 'key_item': 'adas_total', 'label': 'Total', 'value': str(len(ev))}] + [
            {'widget_id': 962 + n, 'sub_widget_id': 1, 'key_item': e.lower().replace(' ', '_'), 'label': e, 'value': str(ev.count(e)),
             'is_clickable': True} for n, e in enumerate(sorted(set(ev)))]})
    if v.get('battery'):
        run, idle = str(round(s['run'] / 3600, 1)), str(round(s['idle'] / 3600, 1))
        widgets.append({'category_id': 105, 'label': 'Battery Usage', 'widget_type_id': 3, 'widget_type': 'chart', 'widgets': [
            {'widget_id': 1051, 'key_item': 'running', 'label': 'Running', 'value': run, 'unit': 'hrs'},
            {'widget_id': 1052, 'key_item': 'idle', 'label': 'Idle', 'value': idle, 'unit': 'hrs'},
            {'widget_id': 1053, 'key_item': 'battery_chart', 'label': 'Usage', 'y_label': 'Hours', 'chart_value': [
                {'running': run, 'idle': idle, 'date_time': today().strftime('%d-%m-%Y'), 'milis': ms(today())}]}]})
    if v.get('tpms'):
        data['tpms_data'] = {'id': -2, 'label': 'TPMS', 'widgets': []}
    att = [(clock(x), tr) for tr in DB['trailers'] for i, x, _ in (a.split() for a in tr['attached']) if int(i) == v['id'] and clock(x) <= now()]
    if att:
        tr = max(att, key=lambda x: x[0])[1]
        docs = [{'document_id': n, 'document_type': d['type'], 'issue_date': '--', 'expiry_date': (today() + timedelta(days=d['expiry_days'])).strftime('%Y-%m-%d'),
                 'days_left': d['expiry_days'], 'path': BASE + 'documents/' + d['file'], 'file_path': 'documents/' + d['file']}
                for n, d in enumerate(tr.get('documents', []), 1)]
        widgets.append({'category_id': 126, 'label': 'Trailer', 'widget_type_id': 1, 'widget_type': 'info', 'widgets': [
            {'widget_id': 1261, 'key_item': 'trailer_id', 'label': 'Trailer', 'value': str(tr['id'])},
            {'widget_id': 1262, 'key_item': 'trailer_name', 'label': 'Name', 'value': tr['name']},
            {'widget_id': 1263, 'key_item': 'trailer_document', 'label': 'Documents', 'value': str(len(docs)), 'documents': docs}]})
    return ok(data)

@on('getTooltipOptions')
def tooltip_options(r):
    v = vehicle(r.ids()[0])
    if not v.get('camera'):
        return ok({'options': []})
    video = {'device_type': v['camera'], 'device_model_id': '1533', 'camera_type_id': 1, 'camera_type_name': 'dashcam',
             'total_channel': 2, 'streaming_server_ip': ST.get('stream') or '127.0.0.1:1935', 'storage_server_ip': '',
             'camera_feature_ids': '4112,4113', 'camera_feature': [{'feature_id': 4112, 'feature_name': 'Live'},
                                                                  {'feature_id': 4113, 'feature_name': 'Snapshot'}],
             'channel_list': [{'channel_no': 1, 'channel_name': 'Front'}, {'channel_no': 2, 'channel_name': 'Back'}]}
    return ok({'options': [], 'video_data': video})

@on('__setStreamingServer')
def set_stream(r):
    ST['stream'] = r.get('streaming_server')  # host:port of the test's streaming stand-in
    return ok({'streaming_server': ST['stream']})

@on('getTpmsTabData')
def tpms_tab(r):
    v = vehicle(r.ids()[0])
    axles = {}
    for row in v.get('tpms', []):  # "axle position pressure(psi) temperature(C)", axle 0 = spare
        ax, pos, pr, te = row.split()
        axles.setdefault(int(ax), []).append({'tire_position': pos, 'pressure': pr, 'temperature': te,
                                              'status': 'Low' if int(pr) < 100 else 'High' if int(pr) > 120 else 'Normal'})
    return ok({'vehicle_id': v['id'], 'tpms_wheels': [{'axle_no': a, 'is_spare_wheel': a == 0, 'wheels': w}
                                                      for a, w in sorted(axles.items(), key=lambda x: x[0] == 0)]})

@on('getBatteryLevelChartData')
def battery_chart(r):
    v = vehicle(r.ids()[0])
    rows = []
    for row in v.get('battery', []):  # "HH:MM percent charging(0/1)"
        t, pct, ch = row.split()
        h, m = map(int, t.split(':'))
        at = today() + timedelta(hours=h, minutes=m)
        rows.append({'battery_percent': pct, 'date_time': fmt(at), 'millis': ms(at), 'speed': '0',
                     'is_charging': ch == '1', 'charging_status': 'Charging' if ch == '1' else 'Discharging'})
    return ok({'y_label': 'Battery (%)', 'battery_percentage': rows})

@on('getFindNearByData')
def find_near_by(r):
    here, rng = last_pos(vehicle(r.ids()[0])), r.int('range', default=5)
    return ok([{'vehicle_id': v['id'], 'vehicle_number': v['no'], 'vehicle_type': v['type'], 'vehicle_status': v['status'].lower(),
                'vehicle_angle': heading(v), 'latitude': p['lat'], 'longitude': p['lon'], 'marker_type': 'typeVehicle'}
               for v in live_vehicles() for p in [last_pos(v)] if p['t'] and km(here, p) <= rng])

def play_path(ps, v, s):
    """Each point with the distance run since the start of the range (km), the odometer (the vehicle's reading at its first
    track row, fleet.json's "odometer", and the distance run since that row, whatever the range) and the fuel level where the
    vehicle has a fuel sensor."""
    run_km = lambda rows, p: sum(km(x, y) for x, y in zip(rows, rows[1:]) if state(x) == 'run' and y['t'] <= p['t'])
    return [{'millis': ms(p['t']), 'speed': str(int(p['speed'])), 'speed_unit': 'km/h', 'lat': p['lat'], 'lon': p['lon'],
             'time': fmt(p['t']), 'location': place(p['lat'], p['lon']), 'km': round(run_km(s['ps'], p), 2), 'status': state(p),
             'is_private_mode': False, 'angle': 0, 'odometer': str(int(v.get('odometer', 0) + run_km(s['all'], p))),
             'fuel': str(fuel_level(v['id'], p['t'])) if str(v['id']) in DB.get('fuel', {}) else ''} for p in ps]

def play_alert(v, p):
    return {'millis': ms(p['t']), 'information': 'Speed %d km/h' % p['speed'], 'start_location': place(p['lat'], p['lon']),
            'type': 'Overspeed', 'driver_info': dname(v), 'start_lat': p['lat'], 'start_lon': p['lon'], 'end_lat': p['lat'],
            'end_lon': p['lon'], 'alert_date_time': fmt(p['t']), 'alert_date': p['t'].strftime('%d-%m-%Y'), 'category': 1}

def play_idle(v, p, q):
    return {'millis': ms(p['t']), 'duration': hm(dur((p, q))), 'start_date_time': fmt(p['t']), 'end_date_time': fmt(q['t']),
            'start_time': p['t'].strftime('%H:%M'), 'end_time': q['t'].strftime('%H:%M'), 'lat': p['lat'], 'lon': p['lon'],
            'location': place(p['lat'], p['lon']), 'driver_info': dname(v), 'total_alert': 0, 'alerts': []}

@on('getReplay')
def replay(r):
    vid = r.ids()[0]
    a, b = r.range()
    s, v = stats(vid, a, b), vehicle(vid)
    upto = lambda p: [x for x in s['ps'] if x['t'] <= p['t']]
    over = [p for _, p in speed_alerts(r)]  # the alert reports' overspeed points of the range
    # an idle belongs to the trip it leads into or ends, the first trip not ended before the idle starts (else the last)
    owner = lambda t: next((n for n, (_, q, _) in enumerate(s['trips'], 1) if q['t'] >= t), len(s['trips']))
    trips = []
    for n, (p, q, path) in enumerate(s['trips'], 1):
        secs = (q['t'] - p['t']).total_seconds()
        d = path_dist(path)
        alerts = [play_alert(v, x) for x in over if p['t'] <= x['t'] <= q['t']]
        idle = [play_idle(v, x, y) for x, y in s['idles'] if owner(x['t']) == n]
        trips.append({'trip_id': n, 'date': p['t'].strftime('%d-%m-%Y'), 'start_date': p['t'].strftime('%d-%m-%Y'),
                      'start_time': p['t'].strftime('%H:%M'), 'end_date': q['t'].strftime('%d-%m-%Y'), 'end_time': q['t'].strftime('%H:%M'),
                      'start_millis': ms(p['t']), 'end_millis': ms(q['t']), 'start_lat': p['lat'], 'start_lon': p['lon'],
                      'end_lat': q['lat'], 'end_lon': q['lon'], 'start_location': place(p['lat'], p['lon']),
                      'end_location': place(q['lat'], q['lon']), 'driver_info': dname(v), 'total_distance': d,
                      'avg_speed': int(d / (secs / 3600)) if secs else 0, 'no_of_alert': len(alerts), 'no_of_idle': len(idle),
                      'total_duration': hm(secs), 'idle': idle, 'alerts': alerts, 'load_event': [], 'path': play_path(path, v, s)})
    stops = [{'arrival': fmt(p['t']), 'departure': fmt(q['t']), 'arrival_time': p['t'].strftime('%H:%M'),
              'departure_time': q['t'].strftime('%H:%M'), 'millis': ms(p['t']), 'stop_no': str(n), 'lat': p['lat'], 'lon': p['lon'],
              'location': place(p['lat'], p['lon']), 'halt': hm(dur((p, q))), 'total_duration': hm(dur((p, q))), 'driver_info': dname(v),
              'distance': {'total_distance': str(path_dist(upto(p))), 'last_distance': str(path_dist([x for x in upto(p) if x['t'] >= prev['t']]))},
              'duration': {'total_duration': hm((p['t'] - s['ps'][0]['t']).total_seconds()), 'last_run': hm((p['t'] - prev['t']).total_seconds())}}
             for n, ((p, q), prev) in enumerate(zip(s['stops'], s['ps'][:1] + [q for _, q in s['stops']]), 1)]
    return ok({'vehicle_info': {'vehicle_id': vid, 'vehicle_number': v['no'], 'vehicle_type': v['type'], 'speed_limit': v.get('speed_limit', 60),
                                'distance_unit': 'km', 'speed_unit': 'km/h', 'is_load_attached': False, 'load_unit': 'kg'},
               'trip_info': {'distance': int(s['dist']), 'trips': len(trips), 'time': hm(s['run'] + s['idle']), 'alerts': len(over),
                             'running_duration': hm(s['run']), 'stop_duration': hm(s['stop']), 'idle_duration': hm(s['idle'])},
               'trips': trips, 'stoppages': stops, 'toll_info': [
                   {'location': z['name'], 'millis': ms(p['t']), 'lat': z['lat'], 'lon': z['lon'], 'currency_unit': 'INR',
                    'toll_cost': float(z['rates'].get(v['type'], 0))} for z, p in plazas_passed(s)],
               'inactive': [{'inactive_date_time': fmt(t0), 'active_date_time': fmt(q['t']) if q else '', 'duration': hm((t1 - t0).total_seconds()),
                             'millis': ms(t0), 'lat': p['lat'], 'lon': p['lon'], 'driver_info': dname(v), 'inactive_location': place(p['lat'], p['lon']),
                             'active_location': place(q['lat'], q['lon']) if q else ''} for t0, t1, p, q in inactive_gaps(s, a, b)]})

@on('getPathData')
def path_data(r):
    a, b = r.range()
    return ok({'path': [{'lat': p['lat'], 'lng': p['lon']} for p in stats(r.ids()[0], a, b)['ps']]})

@on('setPlayBackStreamingStatus')
def playback_stream(r):
    v = vehicle(r.int('vehicle_id'))
    start, secs = r.int('request_id'), r.int('time')
    if not v or expired(v):
        return fail('Vehicle not found')
    if secs <= 0:
        return fail('Invalid time range')
    return ok({'video_url': 'rtmp://127.0.0.1/playback/%s/ch%s?start=%d&duration=%d' % (v['imei'], r.get('channelid', default='01'), start, secs)},
              'Video requested')

@on('setStreamingStatus')
def live_stream(r):
    v = vehicle(r.int('vehicleid', 'vehicle_id'))
    if not v or expired(v) or str(r.get('imeino', 'imei_no')) != v['imei']:
        return fail('Vehicle not found')
    kind = str(r.get('videotype', 'video_type'))
    if not kind:
        return fail('Video type is required')
    ch = str(r.get('channelid', default='01'))
    streams = store('live_streams') or {}
    if kind == 'stop':
        streams.pop(v['imei'], None)
    else:
        streams[v['imei']] = {'channel': ch, 'video_type': kind}
    store('live_streams', streams)
    return ok({'imei_no': v['imei'], 'channel': ch, 'video_type': kind}, 'Camera stopped' if kind == 'stop' else 'Camera requested')

@on('setLiveStreamingHistory')
def live_stream_history(r):
    coll('live_stream_history').append({k: r.get(k) for k in ('chanel_ids', 'imei_no', 'camera_type', 'device_type', 'model_id')})
    return ok({}, 'Saved')

@on('getTimelineChartData')
def timeline(r):
    a, b = r.range()
    out = []
    for vid in r.ids():
        s = stats(vid, a, b)
        ev = []
        for kind, lst in (('running', s['trips']), ('stop', s['stops']), ('idle', s['idles'])):
            for p, q, *path in lst:  # a trip carries its path
                d = path_dist(path[0]) if path else 0.0
                ev.append({'event_type': kind, 'event_start_time': fmt(p['t']), 'event_end_time': fmt(q['t']),
                           'playback_event_start_time': fmt(p['t']), 'playback_event_end_time': fmt(q['t']),
                           'start_time': p['t'].strftime('%H:%M'), 'event_date': p['t'].strftime('%d-%m-%Y'),
                           'event_duration': hm(dur((p, q))), 'event_start_time_millis': ms(p['t']), 'event_end_time_millis': ms(q['t']),
                           'latitude': p['lat'], 'longitude': p['lon'], 'location': place(p['lat'], p['lon']),
                           'event_distance': d, 'distance': d, 'distance_unit': 'km',
                           'event_driver': dname(s['v'])})
        ev.sort(key=lambda e: e['event_start_time_millis'])
        out.append({'vehicle_id': vid, 'vehicle_no': s['v']['no'], 'vehicle_type': s['v']['type'], 'total_distance': s['dist'],
                    'distance_unit': 'km', 'speed_unit': 'km/h', 'max_speed': str(s['max']), 'total_runing_duration': hm(s['run']),
                    'total_stop_duration': hm(s['stop']), 'total_idle_duration': hm(s['idle']),
                    'total_inactive_duration': hm(s['inactive']), 'total_duration': hm(s['run'] + s['idle'] + s['stop']), 'events': ev})
    return ok(out)

# ---------- dashboard ----------
def widget(header, pairs_):
    return ok({'widget_header': header, 'widget_data': [{'label': k, 'value': str(v), 'is_clickable': True} for k, v in pairs_]})

@on('getFleetStatusWidgetData', 'getVehicleStatusWidgetData')
def fleet_status(r):
    vs = [v for v in live_vehicles() if v['id'] in r.ids()]
    res = widget('Fleet Status', [('Total', len(vs))] + [(s.title(), sum(1 for v in vs if v['status'] == s))
                                                         for s in ('RUNNING', 'IDLE', 'STOP', 'INACTIVE', 'NODATA')])
    res['data']['table'] = {'main_header': 'Fleet Status', 'column_header': ['Object', 'Status', 'Remarks'], 'table_data': [
        [{'value': v['no'], 'id': v['id'], 'is_clickable': True}, {'value': v['status'].title()},
         {'value': (store('table_form') or {}).get(v['id']) or 'Add remark', 'id': v['id'], 'is_form': True}] for v in vs]}
    return res

def fleet_sum(r, key):
    a, b = r.range()
    return [stats(i, a, b) for i in r.ids()]

@on('getFleetUsagesWidgetData')
def fleet_usage(r):
    ss = fleet_sum(r, 'run')
    dist, run = sum(s['dist'] for s in ss), sum(s['run'] for s in ss)
    return ok({'widget_header': 'Fleet Usage', 'total_distance': {'label': 'Total distance', 'value': '%.2f' % dist, 'unit': 'km'},
               'avg_distance': {'label': 'Average distance', 'value': '%.2f' % (dist / max(len(ss), 1)), 'unit': 'km'},
               'avg_driving_time': {'label': 'Average driving time', 'value': hm(run / max(len(ss), 1)), 'unit': 'hh:mm'},
               'chart_data': chart('Object', 'Distance', 'km', [(s['v']['no'], s['dist']) for s in ss])})

def chart(x, y, unit, rows):
    return {'x_label': x, 'x_unit': '', 'y1_label': y, 'y1_unit': unit, 'chart_value': [{'x': a, 'y1': b} for a, b in rows]}

@on('getIdleWidgetData')
def idle_widget(r):
    return widget('Fleet Idle', [(s['v']['no'], hm(s['idle'])) for s in fleet_sum(r, 'idle')])

@on('getOverSpeedWidgetData')
def over_widget(r):
    return widget('Overspeed', [(s['v']['no'], s['over']) for s in fleet_sum(r, 'over')])

@on('getInactiveDeviceWidgetData')
def inactive_widget(r):
    a, b = r.range()
    return ok({'widget_header': 'Inactive Objects', 'chart_data': chart('Object', 'Inactive', ' (h)', [  # the widget joins label and unit
        (v['no'], round(stats(v['id'], a, b)['inactive'] / 3600, 1)) for v in map(vehicle, r.ids()) if v['status'] in ('INACTIVE', 'NODATA')])})

@on('getAlertCountWidgetData')
def alert_widget(r):
    return widget('Alerts', [('Overspeed', sum(s['over'] for s in fleet_sum(r, 'over')))])

# ---------- reports (computed from the track rows) ----------
def per_vehicle(r, row):
    a, b = r.range()
    return ok([row(stats(i, a, b)) for i in r.ids()])

@on('getTripSummary')
def trip_summary(r):
    return per_vehicle(r, lambda s: {
        'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'vehicle_type': s['v']['type'], 'total_trips': len(s['trips']),
        'distance': s['dist'], 'distance_unit': 'km', 'sped_unit': 'km/h', 'running_time': hm(s['run']), 'duration': hm(s['stop']),
        'idle_time': hm(s['idle']), 'total_inactive_duration': hm(s['inactive']), 'avg': s['avg'], 'max': s['max'],
        'overspeed': s['over'], 'alerts': s['over'], 'driver': dname(s['v']),
        'first_ignition_time': fmt(s['first_on']['t']) if s['first_on'] else '--',
        'first_ignition_on': place(s['first_on']['lat'], s['first_on']['lon']) if s['first_on'] else '--',
        'last_ignition_time': fmt(s['last_off']['t']) if s['last_off'] else '--',
        'last_ignition_off': place(s['last_off']['lat'], s['last_off']['lon']) if s['last_off'] else '--'})

@on('getTripDetail')
def trip_detail(r):
    a, b = r.range()
    s = stats(r.ids()[0], a, b)
    trips = [{'start_lat': p['lat'], 'start_lng': p['lon'], 'end_lat': q['lat'], 'end_lng': q['lon'], 'start_mtime': ms(p['t']),
              'end_mtime': ms(q['t']), 'start_time': p['t'].strftime('%H:%M'), 'end_time': q['t'].strftime('%H:%M'),
              'start_date': p['t'].strftime('%d-%m-%Y'), 'end_date': q['t'].strftime('%d-%m-%Y'),
              'start_location': place(p['lat'], p['lon']), 'end_location': place(q['lat'], q['lon']),
              'max_speed': str(int(max(x['speed'] for x in path))), 'avrage_speed': str(int(path_dist(path) / (dur((p, q)) / 3600))),
              'travel_distance': path_dist(path), 'travel_duration': hm(dur((p, q))), 'running_time': hm(dur((p, q))), 'alerts': '0',
              'idle_time': '00:00', 'driver_name': dname(s['v']), 'distance_unit': 'km', 'duration_unit': 'hh:mm',
              'path': [{'lat': x['lat'], 'lon': x['lon']} for x in path]} for p, q, path in s['trips']]
    return ok([{'date': a.strftime('%d-%m-%Y'), 'm_date': ms(a), 'total_travel_distance': s['dist'], 'trip_data': trips}] if trips else [])

@on('getTravelSummary')
def travel_summary(r):
    def row(s):
        ps = s['ps']
        return {'VEHICLE_ID': s['v']['id'], 'VEHICLE_NUMBER': s['v']['no'], 'VEHICLE_TYPE': s['v']['type'], 'COMPANY': DB['company']['name'],
                'RUNNINGDISTANCE': s['dist'], 'RUNNINGTIME': hm(s['run']), 'STOPTIME': hm(s['stop']), 'IDELTIME': hm(s['idle']),
                'INACTIVETIME': hm(s['inactive']), 'AVGSPEED': str(s['avg']), 'MAXSPEED': str(s['max']), 'ALERT': str(s['over']),
                'DATE': today().strftime('%d-%m-%Y'), 'SPEEDUNIT': 'km/h', 'distance_unit': 'km', 'driver': dname(s['v']),
                'start_location': place(ps[0]['lat'], ps[0]['lon']) if ps else '', 'end_location': place(ps[-1]['lat'], ps[-1]['lon']) if ps else ''}
    return per_vehicle(r, row)

@on('getStopPageSummary')
def stop_summary(r):
    def row(s):
        big = max(s['stops'], key=dur, default=None)
        return {'VEHICLE_ID': s['v']['id'], 'VEHICLE_NUMBER': s['v']['no'], 'VEHICLE_TYPE': s['v']['type'], 'COMPANY': DB['company']['name'],
                'RUNNINGDISTANCE': s['dist'], 'STOPTIME': hm(s['stop']), 'RUNNINGTIME': hm(s['run']), 'IDELTIME': hm(s['idle']),
                'INACTIVETIME': hm(s['inactive']), 'TOTALSTOP': str(len(s['stops'])), 'MAXSPEED': str(s['max']), 'AVGSPEED': str(s['avg']),
                'ALERT': str(s['over']), 'SPEEDUNIT': 'km/h', 'DURATION_UNIT': 'hh:mm', 'DATE': today().strftime('%d-%m-%Y'),
                'max_stop': hm(dur(big)) if big else '00:00', 'MAX_STOP_LOCATION': place(big[0]['lat'], big[0]['lon']) if big else '',
                'MAX_STOP_START_TIME': fmt(big[0]['t']) if big else '', 'MAX_STOP_END_TIME': fmt(big[1]['t']) if big else ''}
    return per_vehicle(r, row)

@on('getStopPageDetailSummary')
def stop_detail(r):
    a, b = r.range()
    s = stats(r.ids()[0], a, b)
    return ok([{'STOPNO': str(n), 'ARRIVALTIME': p['t'].strftime('%H:%M'), 'DEPARTURETIME': q['t'].strftime('%H:%M'),
                'ARRIVAL': fmt(p['t']), 'DEPARTURE': fmt(q['t']), 'ARRIVALDATE': p['t'].strftime('%d-%m-%Y'),
                'DEPARTUREDATE': q['t'].strftime('%d-%m-%Y'), 'PARKING': hm(dur((p, q))), 'DURATION': hm(dur((p, q))),
                'LOCATION': place(p['lat'], p['lon']), 'LAT': p['lat'], 'LON': p['lon'], 'MILLISECOND': ms(p['t']),
                'DISTANCE': 0.0, 'MAXSPEED': '0', 'NOOFALERT': '0', 'duration_unit': 'hh:mm'} for n, (p, q) in enumerate(s['stops'], 1)])

@on('getIdleSummary')
def idle_summary(r):
    def row(s):
        big = max(s['idles'], key=dur, default=None)
        return {'VEHICLE_ID': s['v']['id'], 'VEHICLE_NO': s['v']['no'], 'VEHICLE_TYPE': s['v']['type'], 'TOTAL_NO_OF_IDLE': str(len(s['idles'])),
                'TOTAL_IDLE_TIME': hm(s['idle']), 'distance': s['dist'], 'MAX_IDLE_TIME': hm(dur(big)) if big else '00:00',
                'MAX_IDLE_LOCATION': place(big[0]['lat'], big[0]['lon']) if big else '', 'duration_unit': 'hh:mm',
                'MAX_IDLE_START_TIME': fmt(big[0]['t']) if big else '', 'MAX_IDLE_END_TIME': fmt(big[1]['t']) if big else ''}
    return per_vehicle(r, row)

@on('getInactiveSummary')
def inactive_summary(r):
    return per_vehicle(r, lambda s: {'VEHICLE_ID': s['v']['id'], 'VEHICLE_NO': s['v']['no'], 'VEHICLE_TYPE': s['v']['type'],
                                     'TOTAL_NO_OF_INACTIVE': 1 if s['inactive'] else 0, 'TOTAL_INACTIVE_TIME': hm(s['inactive']),
                                     'MAX_INACTIVE_TIME': hm(s['inactive']), 'driver': dname(s['v'])})

@on('getDaywiseDistanceOverview')
def daywise(r):
    # one distance per day of this month (the report's day columns), those outside the range sent 0
    a, b = r.range()
    first = today().replace(day=1)
    days = [first + timedelta(days=i) for i in range(31) if (first + timedelta(days=i)).month == first.month]
    out = []
    for i in r.ids():
        ds = [stats(i, max(a, d), min(b, d + timedelta(hours=23, minutes=59, seconds=59)))['dist'] if d <= b and d + timedelta(days=1) > a else 0.0 for d in days]
        out.append({'vehicle_id': i, 'object': vehicle(i)['no'], 'vehicle_no': vehicle(i)['no'], 'distance_unit': 'km',
                    'day_wise_distance': ['%.2f' % d for d in ds], 'running_km': stats(i, a, b)['dist']})
    return ok(out)

@on('getOverSpeedSummary')
def overspeed(r):
    return per_vehicle(r, lambda s: {'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'vehicle_type': s['v']['type'],
                                     'vehicle_Id': s['v']['id'], 'vehicle_information': s['v']['no'], 'speed_unit': 'km/h', 'no_of_time': s['over'], 'max_speed': s['max'], 'avg_speed': s['avg'], 'running_km': s['dist'],
                                     'driver_name': dname(s['v']), 'duration': hm(s['run'])})

@on('getUtilizationReport')
def utilization(r):
    def row(s):
        p = s['ps'][-1] if s['ps'] else last_pos(s['v'])
        return {'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'tracking_device_name': s['v']['model'], 'imei_no': int(s['v']['imei']),
                'tracking_device_branch': DB['branches'][0]['name'], 'total_engine_hours': hm(s['run'] + s['idle']), 'total_km': s['dist'],
                'total_engine_hours_define': hm(s['run'] + s['idle']), 'total_gps_distance': s['dist'], 'location': place(p['lat'], p['lon']),
                'lat': p['lat'], 'lng': p['lon'], 'duration': hm(s['run']), 'distance_unit': 'km'}
    return per_vehicle(r, row)

@on('getTrakzeeWorkHourReport')
def work_hours(r):
    return per_vehicle(r, lambda s: {'vehicle_id': s['v']['id'], 'object': s['v']['no'], 'driver': dname(s['v']), 'distance': s['dist'],
                                     'distance_unit': 'km', 'work_hour': hm(s['run'] + s['idle']), 'pid': str(s['v']['id'])})

def job_window(j):
    return clock(j['from']), clock(j['to'])

@on('getSWMVehicleJobSummary')
def object_jobs(r):
    a, b = r.range()
    out = []
    for i in r.ids():
        js = [j for j in coll('jobs') if j['vehicle_id'] == i and a <= job_window(j)[0] <= b]
        if js:
            done = [j for j in js if j['status'] == 'Completed']
            out.append({'entity_id': str(i), 'object': vehicle(i)['no'], 'company': DB['company']['name'], 'branch': DB['branches'][0]['name'],
                        'distance': stats(i, a, b)['dist'], 'total_jobs': len(js), 'total_checkpoints': sum(len(j['points']) for j in js),
                        'visited_checkpoints': sum(len(j['points']) for j in done), 'ontime_visited_checkpoints': sum(len(j['points']) for j in done),
                        'checkpoints_complete_status': len(done), 'completed_without_error': len(done), 'failed': str(len(js) - len(done))})
    return ok(out)

@on('getSWMVehicleJobDetailSummary')
def object_job_detail(r):
    v = vehicle(r.int('entity_id'))
    out = []
    for j in (x for x in coll('jobs') if v and x['vehicle_id'] == v['id']):
        a, b = job_window(j)
        s = stats(v['id'], a, b)
        n = len(j['points']) if j['status'] == 'Completed' else 0
        out.append({'entity_id': str(v['id']), 'vehicle_id': v['id'], 'driver': dname(v), 'job_name': j['name'], 'job_date': a.strftime('%d-%m-%Y'),
                    'playback_start_millis': ms(a), 'playback_end_millis': ms(b), 'status': j['status'], 'imei_no': int(v['imei']),
                    'vehicle_type': v['type'], 'speed_unit': 'km/h', 'distance': s['dist'], 'duration': hm((b - a).total_seconds()),
                    'visited_checkpoints': n, 'total_checkpoints': len(j['points']), 'total_distance': s['dist']})
    return ok(out)

@on('getVehicleOnRentVehicleStatusReport')
def rent_status(r):
    rows = []
    for v in live_vehicles():
        p = last_pos(v)
        rows.append({'vehicle_id': v['id'], 'vehicle': v['no'], 'imei_no': int(v['imei']), 'vehicle_type': v['type'], 'vehicle_model': v['model'],
                     'rent_status': v.get('rent_status', 'Available'), 'vehicle_status': v['status'], 'company': DB['company']['name'],
                     'branch': DB['branches'][0]['name'], 'current_latitude': p['lat'], 'current_longitude': p['lon'],
                     'location': place(p['lat'], p['lon']), 'data_time': fmt(p['t']) if p['t'] else '', 'ign': 'on' if p.get('ign') else 'off',
                     'gps': 'on', 'pwr': 'on', 'sim_card_no': ''})
    return ok({'rent_status_summary': rows})

def speed_alerts(r):
    a, b = r.range()
    out = []
    for i in r.ids():
        v = vehicle(i)
        for p in stats(i, a, b)['ps']:
            if p['speed'] > v.get('speed_limit', 60):
                out.append((v, p))
    return out

@on('getCardViewAlertData')
def alert_cards(r):
    groups = {}
    for v, p in speed_alerts(r):
        groups.setdefault(v['id'], []).append(p)
    return ok([{'alert_type': 'Overspeed', 'alert_type_id': 1, 'vehicle_id': i, 'vehicle_name': vehicle(i)['no'],
                'total_alert': str(len(ps)), 'alert_duration': '00:00', 'MILLISECOND': ms(ps[-1]['t']), 'LAT': ps[-1]['lat'],
                'LON': ps[-1]['lon'], 'ALERTDATE': fmt(ps[-1]['t']), 'CATEGORY': 'Overspeed', 'LOCATION': place(ps[-1]['lat'], ps[-1]['lon']),
                'ALERT': 'Speed %d km/h' % ps[-1]['speed'], 'ALERTID': '1'} for i, ps in groups.items()])

@on('getVehicleAlertDetail')
def alert_detail(r):
    return ok([{'vehicle_id': v['id'], 'vehicle_no': v['no'], 'alert_type': 'Overspeed', 'alert': 'Speed %d km/h' % p['speed'],
                'alert_date': fmt(p['t']), 'millisecond': ms(p['t']), 'lat': p['lat'], 'lon': p['lon'],
                'location': place(p['lat'], p['lon'])} for v, p in speed_alerts(r)])

def inside(p, g):
    pts = g['points']
    if g['type'] == 1:  # circle: centre and radius (metres)
        return km(p, {'lat': pts[0][0], 'lon': pts[0][1]}) * 1000 <= g['region']
    c, j = False, len(pts) - 1
    for i in range(len(pts)):
        (ya, xa), (yb, xb) = pts[i], pts[j]
        if (ya > p['lat']) != (yb > p['lat']) and p['lon'] < (xb - xa) * (p['lat'] - ya) / (yb - ya) + xa:
            c = not c
        j = i
    return c

def visits(ps, test):
    """Number of entries and seconds spent where test(point) holds."""
    n, secs = 0, 0.0
    for i, p in enumerate(ps):
        if test(p) and (i == 0 or not test(ps[i - 1])):
            n += 1
        if test(p) and i + 1 < len(ps):
            secs += (ps[i + 1]['t'] - p['t']).total_seconds()
    return n, secs

@on('getTrakzeeGeofenceSummaryData')
def geofence_report(r):
    a, b = r.range()
    out = []
    for i in r.ids():
        s = stats(i, a, b)
        for g in coll('geofences'):
            n, _ = visits(s['ps'], lambda p: inside(p, g))
            if n:
                out.append({'vehicle_id': i, 'vehicle_no': s['v']['no'], 'geofence_id': g['id'], 'geofence_name': g['name'],
                            'geofence_type_id': g['type_id'], 'geofence_type': g['type_name'], 'driver_name': dname(s['v']),
                            'total_visit': n, 'no_of_geofence': len(coll('geofences'))})
    return ok(out)

@on('getVehicleGeofenceSummary')
def geofence_visits(r):
    def row(s):
        n = secs = 0
        for g in coll('geofences'):
            k, t = visits(s['ps'], lambda p: inside(p, g))
            n, secs = n + k, secs + t
        return {'vehicle_id': s['v']['id'], 'vehicle_information': s['v']['no'], 'vehicle_type': s['v']['type'],
                'no_of_visits': n, 'geofence_duration': hm(secs)}
    return per_vehicle(r, row)

@on('getTrakzeePOISummaryData')
def poi_report(r):
    a, b = r.range()
    out = []
    for i in r.ids():
        s = stats(i, a, b)
        for p in coll('pois'):
            n, _ = visits(s['ps'], lambda x: km(x, p) * 1000 <= max(p.get('tolerance', 100), 100))
            if n:
                out.append({'vehicle_id': i, 'vehicle_number': s['v']['no'], 'poi_id': p['id'], 'poi_name': p['name'],
                            'poi_type_id': p['type_id'], 'poi_type': p['type'], 'visited': str(n), 'driver_name': dname(s['v']), 'image': ''})
    return ok(out)

@on('getAlertStatusReport')
def alert_status(r):
    notes = store('alert_comments') or {}
    out = []
    for v, p in speed_alerts(r):
        aid = '%d-%.5f-%.5f' % (v['id'], p['lat'], p['lon'])  # its place: the demo day's times follow today's clock
        c = notes.get(aid, {})
        out.append({'alert_id': aid, 'vehicle_no': v['no'], 'alert_type': 'Overspeed', 'alert_time': fmt(p['t']), 'duration': '00:00',
                    'driver': dname(v), 'company': DB['company']['name'], 'company_id': DB['company']['id'], 'location': place(p['lat'], p['lon']),
                    'latlng': {'lat': str(p['lat']), 'lng': str(p['lon'])}, 'alert_info': 'Speed %d km/h' % p['speed'],
                    'status': 'Closed' if c else 'Open', 'comment': c.get('comment', ''), 'reason': c.get('reason', ''),
                    'reason_id': c.get('reason_id', -1), 'alert_closure_by': c.get('by', ''), 'alert_closure_time': c.get('time', '')})
    return ok(out)

@on('addAlertComment')
def alert_comment(r):
    if not r.get('alert_id') or not (r.get('comment') or r.int('reason_id') > 0):
        return dict(fail('Please enter a comment'), data={})
    notes = store('alert_comments') or {}
    notes[str(r.get('alert_id'))] = {'comment': r.get('comment'), 'reason_id': r.int('reason_id', default=-1), 'by': user_of(r)['name'],
                                     'reason': next((n for i, n in REASONS if i == r.int('reason_id')), ''), 'time': fmt(now())}
    store('alert_comments', notes)
    return ok({}, 'Comment saved')

REASONS = [(1, 'Driver informed'), (2, 'False alert'), (3, 'Other')]

@on('getAlertStatusReasons')
def alert_reasons(r):
    return ok([{'id': i, 'name': n} for i, n in REASONS])

def job_rows(r):
    a, b = r.range()
    out = []
    for j in coll('jobs'):
        v = vehicle(j['vehicle_id'])
        if v['id'] not in r.ids():
            continue
        t0, t1 = clock(j['from']), clock(j['to'])
        if t1 < a or t0 > b:
            continue
        s = stats(v['id'], t0, t1)
        seen = sum(1 for pid in j['points'] for p in coll('pois') if p['id'] == pid and any(km(x, p) < 1 for x in s['ps']))
        out.append((j, v, t0, t1, s, seen))
    return out

@on('getTrakzeeJobStatusSummaryReport')
def todays_jobs(r):
    return ok([{'pid': str(j['id']), 'job': j['name'], 'status': j['status'], 'estimated_start': fmt(t0), 'estimated_end': fmt(t1),
                'actual_start': fmt(s['ps'][0]['t']) if s['ps'] else '', 'actual_end': fmt(s['ps'][-1]['t']) if s['ps'] and j['status'] == 'Completed' else '',
                'duration': hm((t1 - t0).total_seconds()), 'driver': dname(v), 'vehicle': v['no'], 'object_id': v['id'], 'object_type': v['type'],
                'start_millis': ms(t0), 'end_millis': ms(t1), 'speed_unit': 'km/h', 'distance': s['dist'], 'total': len(j['points']),
                'visited': seen, 'missed': len(j['points']) - seen, 'alerts': s['over'], 'job_close_status': 'Close~~~' + j['name'] if j['status'] == 'Running' else j['status']}
               for j, v, t0, t1, s, seen in job_rows(r)])

@on('getTrakzeeActualJobSummaryReport')
def job_summary(r):
    return ok([{'pid': str(j['id']), 'job_name': j['name'], 'approx_distance': s['dist'], 'distance_unit': 'km', 'total_jobs': 1,
                'completed_without_error': int(j['status'] == 'Completed' and seen == len(j['points'])),
                'completed_with_error': int(j['status'] == 'Completed' and seen < len(j['points'])),
                'failed': int(j['status'] == 'Failed'), 'total_alert': s['over']} for j, v, t0, t1, s, seen in job_rows(r)])

@on('endRunningJob')
def end_job(r):
    j = next((j for j in coll('jobs') if j['id'] == r.int('actual_task_id', 'job_actual_id', 'job_id', 'pid')), None)
    if not j or j['status'] != 'Running':
        return fail('No running job')
    j['status'] = 'Completed'
    return ok({}, 'Job ended')

def window(j):
    return clock(j['from']), clock(j['to'])

@on('getSWMLiveTrackingJobData')
def job_checkpoints(r):
    """A job's checkpoints (its POIs; visited when its vehicle came within 1 km in the job's window), planned and actual path."""
    j = next((j for j in coll('jobs') if j['id'] == r.int('job_id')), None)
    if not j:
        return fail('Job not found')
    v, (t0, t1) = vehicle(j['vehicle_id']), window(j)
    s, code = stats(v['id'], t0, t1), {'Failed': 0, 'Completed': 1, 'Running': 2}.get(j['status'], 3)
    pts = [p for pid in j['points'] for p in coll('pois') if p['id'] == pid]
    hit = [next((x for x in s['ps'] if km(x, p) < 1), None) for p in pts]
    seen = sum(1 for h in hit if h)
    left = 0 if code in (0, 1) else len(pts) - seen
    return ok({'job_detail': {'name': j['name'], 'status': code, 'status_label': j['status'], 'alert_count': s['over'],
                              'checkpoint_visited_percentage': '%d%%' % (100 * seen // max(len(pts), 1)),
                              'job_complete_percentage': '%d%%' % (100 if code == 1 else 100 * seen // max(len(pts), 1)),
                              'start_time': str(ms(t0)), 'end_time': str(ms(t1)), 'actual_start_time': ms(s['ps'][0]['t']) if s['ps'] else 0,
                              'actual_end_time': ms(s['ps'][-1]['t']) if s['ps'] and code == 1 else 0,
                              'checkpoints_label': 'Checkpoints', 'checkpoints': len(pts), 'visited_label': 'Visited', 'visited': seen,
                              'upcoming_label': 'Upcoming', 'upcoming': left, 'missed_label': 'Missed', 'missed': len(pts) - seen - left,
                              'zone_label': 'Zone', 'zone': '', 'ward_label': 'Ward', 'ward': ''},
               'checkpoints': [{'seq_no': i + 1, 'name': p['name'], 'location': place(p['lat'], p['lon']), 'lat': p['lat'], 'lon': p['lon'],
                                'actual_halt': fmt(h['t']) if h else '', 'status': 1 if h else (2 if left else 0)} for i, (p, h) in enumerate(zip(pts, hit))],
               'path': [{'lat': x['lat'], 'lng': x['lon']} for x in s['ps'][:1] + pts],
               'actual_path': [{'lat': x['lat'], 'lng': x['lon']} for x in s['ps']],
               'vehicle_detail': {'vehicle_id': v['id'], 'vehicle_name': v['no'], 'speed_unit': 'km/h', 'vehicle_status': v['status'],
                                  'vehicle_type': v['type'], 'lat': last_pos(v)['lat'], 'lng': last_pos(v)['lon']}})

@on('getSWMAllJobData')
def live_jobs(r):
    """Today's jobs of the vehicles sent (all live ones when none), with the POIs their vehicle came within 1 km of."""
    out, ids = [], r.ids()
    for j in (x for x in coll('jobs') if x['vehicle_id'] in ids):
        v, (t0, t1) = vehicle(j['vehicle_id']), window(j)
        ps = stats(v['id'], t0, t1)['ps']
        seen = [pid for pid in j['points'] for p in coll('pois') if p['id'] == pid and any(km(x, p) < 1 for x in ps)]
        out.append({'job_id': j['id'], 'job_name': j['name'], 'status': {'Failed': 0, 'Completed': 1, 'Running': 2}.get(j['status'], 3),
                    'visited_point_ids': ','.join(map(str, seen)),
                    'vehicles': [{'job_id': j['id'], 'job_schedule_id': j['id'], 'job_actual_id': j['id'], 'vehicle_id': v['id'], 'vehicle_number': v['no']}]})
    return ok({'job_list': out})

@on('getAllSmartBusTripData')
def school_trips(r):
    """Today's school trips, each placed at its bus's last position."""
    out = []
    for j in coll('school_trips'):
        v = vehicle(j['vehicle_id'])
        p = last_pos(v)
        out.append({'job_id': j['id'], 'trip_name': j['name'], 'status_id': j['status'], 'vehicle_id': v['id'], 'vehicle_number': v['no'],
                    'vehicle_type': v['type'], 'vehicle_status': v['status'], 'vehicle_angle': 0, 'latitude': p['lat'], 'longitude': p['lon']})
    return ok({'trip_list': out})

@on('getSmartBusTripData')
def school_trip(r):
    """A school trip: each stop visited when the bus came within 300 m, with its students (status 1 = boarded)."""
    j = next((j for j in coll('school_trips') if j['id'] == r.int('trip_id')), None)
    if not j:
        return fail('Trip not found')
    v, (t0, t1) = vehicle(j['vehicle_id']), window(j)
    s, done = stats(v['id'], t0, t1), j['status'] in (2, 4, 5)
    kids = [{'student_id': i, 'student_name': n, 'status_id': st, 'stop': k} for i, n, k, st in j['students']]
    stops = []
    for k, (name, la, lo, eta) in enumerate(j['stops']):
        h = next((x for x in s['ps'] if km(x, {'lat': la, 'lon': lo}) < 0.3), None)
        st = 1 if h else (3 if done else 2)
        stops.append({'id': k + 1, 'seq_name': str(k + 1), 'name': name, 'lat': la, 'lon': lo, 'address': place(la, lo), 'status_id': st,
                      'status': {1: 'Visited', 2: 'Upcoming', 3: 'Missed'}[st], 'est_arrival_time': eta,
                      'actual_arrival_time': h['t'].strftime('%H:%M') if h else '--',
                      'student_info': [x for x in kids if x['stop'] == k], 'total_student': sum(1 for x in kids if x['stop'] == k)})
    d = driver(v) or {}
    return ok({'job_name': j['name'], 'job_status_id': j['status'], 'total_alerts': str(s['over']),
               'total_visited': sum(1 for x in stops if x['status_id'] == 1), 'total_upcoming': sum(1 for x in stops if x['status_id'] == 2),
               'total_missed': sum(1 for x in stops if x['status_id'] == 3), 'total_unwanted_point': 0,
               'est_start_time': fmt(t0), 'est_end_time': fmt(t1), 'est_duration': hm((t1 - t0).total_seconds()),
               'actual_start_time': fmt(s['ps'][0]['t']) if s['ps'] else '', 'actual_end_time': fmt(s['ps'][-1]['t']) if s['ps'] and done else '',
               'act_duration': hm((s['ps'][-1]['t'] - s['ps'][0]['t']).total_seconds()) if s['ps'] and done else '',
               'checkpoints': stops, 'student': kids,
               'define_path': [{'lat': la, 'lng': lo} for _, la, lo, _ in j['stops']],
               'current_actual_path': [{'lat': x['lat'], 'lng': x['lon'], 'timeMillies': ms(x['t']), 'time': fmt(x['t']),
                                        'speed': str(int(x['speed'])), 'distance': '0', 'status': state(x)} for x in s['ps']],
               'vehicle_info': {'vehicle_id': v['id'], 'vehicle_name': v['no'], 'lat': last_pos(v)['lat'], 'lng': last_pos(v)['lon'],
                                'speed_unit': 'km/h', 'distance_unit': 'km', 'vehicle_status': v['status'], 'vehicle_type': v['type'],
                                'driver_info': {'firstName': d.get('name', ''), 'lastName': '', 'contactNo': d.get('mobile', ''), 'imageId': 0}}})

# ---------- master data lists and saves ----------
@on('getGeofenceData')  # for the maps, which take the radius in km (fleet.json and the geofence screen keep metres)
def geofences(r):
    return ok([{'geofence_id': g['id'], 'geoname': g['name'], 'geotype': g['type'], 'region': g['region'] / 1000, 'fill_color': '#553F51B5',
                'stroke_color': '#3F51B5', 'geofence_type_id': g['type_id'], 'geofence_type_name': g['type_name'],
                'geofence_category_name': g['category'], 'contact_no': g.get('contact_no', ''), 'address': g.get('address', ''),
                'description': g.get('description', ''), 'geopoint': [{'lat': a, 'lon': b} for a, b in g['points']]}
               for g in coll('geofences')])

@on('getGeofenceRecord')
def geofence_record(r):
    g = next((g for g in coll('geofences') if g['id'] == r.int('GeofenceId')), None)
    if not g:
        return fail('Geofence not found')
    return ok({'company_id': str(DB['company']['id']), 'geofence_name': g['name'], 'description': g.get('description', ''),
               'geofence_type': g['type'], 'geofence_type_id': str(g['type_id']), 'tolerance': '0', 'region': str(g['region']),
               'fill_color': '#553F51B5', 'stroke_color': '#3F51B5', 'contact_no': g.get('contact_no', ''), 'address': g.get('address', ''),
               'geofence_point': [{'lat': a, 'lon': b} for a, b in g['points']]})

@on('addNewGeofenceData')  # a circle's radius comes in km (AddGeofenceActivity) and is kept in metres
def save_geofence(r):
    mode, gid = str(r.get('Mode')).lower(), r.int('GeofenceID')
    gs = coll('geofences')
    if mode == 'delete':
        DB['geofences'] = [g for g in gs if g['id'] != gid]
        return ok(None, 'Geofence deleted')
    if not r.get('GeofenceName'):
        return fail('Please enter geofence name')
    pts = [(float(a), float(b)) for a, b in re.findall(r'\(\s*(-?[\d.]+)\s*,\s*(-?[\d.]+)\s*\)', str(r.get('GeofencePoint')))]
    g = next((g for g in gs if g['id'] == gid), None) if mode == 'update' else None
    if g is None:
        g = {'id': nid(), 'category': ''}
        gs.append(g)
    g.update({'name': r.get('GeofenceName'), 'description': r.get('Description'), 'type': r.int('GeofenceType', default=2),
              'region': float(r.get('Region', default=0) or 0) * 1000, 'type_id': r.int('geofence_type_id'), 'type_name': '',
              'contact_no': r.get('contact_no'), 'address': r.get('address'), 'points': pts,
              'group_id': r.int('group_id'), 'group_name': r.get('group_name')})
    return ok(None, 'Geofence saved')

@on('getGeofenceSummaryData')
def geofence_summary(r):
    return ok([{'geofence_id': g['id'], 'geofence_type_id': g['type_id'], 'name': g['name'], 'description': g.get('description', ''),
                'geofence_category': g['category'], 'group_name': g.get('group_name') or g['type_name'],
                'group_id': str(g.get('group_id') or g['type_id'])} for g in coll('geofences')])

@on('getGeofenceTypeData', 'getGeofenceGroupData')
def geofence_types(r):
    return ok([{'id': str(g['type_id']), 'name': g['type_name']} for g in DB['geofences']])

@on('getGeofenceCategories')
def geofence_categories(r):
    return ok([{'id': 1, 'name': 'Base', 'fill_color': '#553F51B5', 'stroke_color': '#3F51B5'}])

@on('getPOISummary', 'getAlertPOIData')
def pois(r):
    t = r.int('PoiType', 'poi_type_id')
    return ok([{'poi_id': str(p['id']), 'place_name': p['name'], 'lat': str(p['lat']), 'lng': str(p['lon']), 'poi_type_id': str(p['type_id']),
                'poi_type': p['type'], 'image': '', 'address_book_id': str(p['id']), 'address_book': p['name'], 'id': p['id'], 'name': p['name']}
               for p in coll('pois') if not t or p['type_id'] == t])

@on('getPOISummaryFilterData', 'getPOICategory')
def poi_types(r):
    return ok([dict(t, poi_type_id=t['id'], poi_type=t['name']) for t in pairs('poi_types')])

@on('addPOIData')
def save_poi(r):
    mode, pid = str(r.get('Mode')).lower(), r.int('PoiId')
    if mode == 'delete':
        DB['pois'] = [p for p in coll('pois') if p['id'] != pid]
        return ok(None, 'POI deleted')
    if not r.get('PlaceName') or not r.get('Latitude'):
        return fail('Please enter place name and location')
    p = next((p for p in coll('pois') if p['id'] == pid), None) if pid else None
    if p is None:
        p = {'id': nid()}
        coll('pois').append(p)
    tid = r.int('PoiTypeId', default=1)
    p.update({'name': r.get('PlaceName'), 'lat': float(r.get('Latitude')), 'lon': float(r.get('Longitude')), 'type_id': tid,
              'type': next((n for i, n in DB['poi_types'] if i == tid), ''), 'tolerance': r.int('Tolerance', default=100),
              'description': r.get('Description')})
    return ok(None, 'POI saved')

@on('getPOIData')
def poi_data(r):
    p = next((p for p in coll('pois') if p['id'] == r.int('PoiId')), None)
    if p is None:
        return fail('No record found')
    return ok({'poi_id': str(p['id']), 'poi_name': p['name'], 'poi_type_id': p['type_id'], 'address': p.get('description', ''),
               'lat': p['lat'], 'lng': p['lon'], 'radius': p.get('tolerance', 100)})

def alert_type_name(i):
    return next((n for t, n in DB['alert_types'] if str(t) == str(i)), '')

@on('getAddAlertDataOverview')
def alerts_overview(r):
    return ok([{'alert_id': str(a['id']), 'alert_name': a.get('specification_name', ''), 'alert_type': alert_type_name(a.get('alarm_category_id')),
                'sms': 'Yes' if a.get('mobile_no') else 'No', 'email': 'Yes' if a.get('email') else 'No', 'notification': 'Yes'}
               for a in coll('alert_rules')])

@on('getEditAlertData')
def alert_edit(r):
    a = next((a for a in coll('alert_rules') if a['id'] == r.int('AlarmSpecificationId')), None)
    if not a:
        return fail('Alert not found')
    blank = dict.fromkeys(('digital_type', 'digital_type_2', 'digital_type_3', 'geofence_data_id', 'min_limit', 'max_limit',
                           'min_limit_2', 'limit_type', 'limit_type_2', 'limit_value', 'address_book_id', 'address_book', 'mobile_no', 'email',
                           'geofence_name', 'eye_sensors_ids', 'sub_category_id', 'duration_value', 'deviation_based_on'), '')
    return ok(dict(dict(blank, company=DB['company']['name'], branch=DB['branches'][0]['name'], sound_id=a.get('notification_sound_id', '1'), sound_name='Default',
                   valid_day='0', valid_start_time='00:00', valid_end_time='23:59', alertpertrip='0', alarm_priority='1', queue_duration=0,
                   userid=a.get('notification_user_id', '0'), alarm_content=a.get('specification_name', ''),
                   action=a.get('alert_action') or ','.join(n for n, k in (('SMS', 'mobile_no'), ('EMAIL', 'email')) if a.get(k)) + ',NOTIFICATION'),
                   **{k: v for k, v in a.items() if v is not None}, alarm_category=alert_type_name(a.get('alarm_category_id'))))

@on('getAddAlertData')
def save_alert(r):
    mode, aid = str(r.get('Mode')).lower(), r.int('AlarmSpecificationId')
    if mode == 'delete':
        DB['alert_rules'] = [a for a in coll('alert_rules') if a['id'] != aid]
        return ok(None, 'Alert deleted')
    if not r.get('SpecificationName') or not r.get('AlarmCategoryId'):
        return fail('Please enter alert name and type')
    a = next((a for a in coll('alert_rules') if a['id'] == aid), None) if mode == 'update' else None
    if a is None:
        a = {'id': nid()}
        coll('alert_rules').append(a)
    a.update({snake(k): v for k, v in r.raw.items() if k not in ('Mode', 'Action', 'ScreenId', 'ScreenType', 'SubAction', 'EntityId', 'method')})
    return ok(None, 'Alert saved')

@on('getAlertTypeData')
def alert_types(r):
    return ok([{'alert_type_id': str(i), 'alert_type_name': n} for i, n in DB['alert_types']])

@on('getAlertGeofenceData')
def alert_geofences(r):
    return ok([{'geofence_data_id': str(g['id']), 'geofence_name': g['name'], 'id': g['id'], 'name': g['name']} for g in coll('geofences')])

@on('getDuplicateVehicleAlertType')
def dup_alert(r):
    ids = {int(x) for x in re.findall(r'\d+', str(r.get('VehicleId')))}
    for a in coll('alert_rules'):
        same = ids & {int(x) for x in re.findall(r'\d+', str(a.get('vehicle_id')))}
        if same and a['id'] != r.int('AlarmSpecificationId') and str(a.get('alarm_category_id')) == str(r.get('AlarmCategoryId')):
            return fail('%s alert "%s" already exists for %s' % (alert_type_name(a['alarm_category_id']), a.get('specification_name', ''),
                                                               ', '.join(vehicle(i)['no'] for i in sorted(same) if vehicle(i))))
    return ok(None)

@on('getAlertSound')
def alert_sound(r):
    return ok([{'sound_id': '1', 'sound_name': 'Default'}])

def exp_row(e):
    v = vehicle(e['vehicle_id'])
    d = rel_day(e['date']) or parse_dt(e['date']) or today()
    t, c = next(((n, c) for i, n, c in DB['expense_types'] if i == e['type_id']), ('', 0))
    return {'expense_id': e['id'], 'vehicle_id': e['vehicle_id'], 'vehicle_name': v['no'] if v else '', 'company_id': str(DB['company']['id']),
            'branch_id': str(DB['branches'][0]['id']), 'category_id': c, 'category': dict(DB['expense_categories']).get(c, ''), 'type_id': e['type_id'], 'type': t,
            'amount': float(e['amount']), 'description': e.get('description', ''), 'odometer': float(e.get('odometer') or 0),
            'reference_no': e.get('reference_no', ''), 'expense_from': ms(d), 'expense_to': ms(d), 'expense_added_by': 'demo',
            'location': e.get('location', ''), 'attachment': e.get('attachment') or '--'}

def exp_in(r):
    a, b = r.range()
    ids = set(r.ids())
    return [x for x in map(exp_row, coll('expenses')) if x['vehicle_id'] in ids and ms(a) <= x['expense_from'] <= ms(b)]

@on('getFuelAndTollExtraData')
def expense_extra(r):
    v = vehicle(r.ids('vehicle_id')[0])
    t = parse_dt(r.get('date_time'))
    ps = [p for p in points(v['id']) if t is None or p['t'] <= t]
    p = ps[-1] if ps else last_pos(v)
    return ok({'latitude': p['lat'], 'longitude': p['lon'], 'location_address': place(p['lat'], p['lon']),
               'odometer': str(v.get('odometer', 0)), 'work_hour': '0'})

@on('getUserVehicleExpense')
def expenses(r):
    return ok({'date_format': 'dd-MM-yyyy', 'expense': exp_in(r)})

@on('expense')
def save_expense(r):
    mode, eid = r.int('mode'), r.int('expense_id')
    e = next((e for e in coll('expenses') if e['id'] == eid), None)
    if mode == 3 and not eid:
        return ok({'date_format': 'dd-MM-yyyy', 'expense': exp_in(r)})
    if mode in (1, 2, 3) and not e:
        return fail('Expense not found')
    if mode == 3:
        return ok({'date_format': 'dd-MM-yyyy', 'expense': [exp_row(e)]})
    if mode == 2:
        coll('expenses').remove(e)
        return ok(None, 'Expense deleted')
    if not r.get('amount') or not r.get('vehicle_id'):
        return fail('Please enter object and amount')
    if e is None:
        e = {'id': nid()}
        coll('expenses').append(e)
    d = parse_dt(r.get('from_date'))
    e.update({'vehicle_id': r.ids('vehicle_id')[0], 'type_id': r.int('type_id'), 'amount': float(r.get('amount')),
              'date': fmt(d) if d else 'today', 'description': r.get('description'), 'odometer': r.get('odometer', default=0),
              'reference_no': r.get('reference_no'), 'location': r.get('location'), 'attachment': r.get('image_name', 'data')})
    return ok({'date_format': 'dd-MM-yyyy', 'expense': [exp_row(e)]}, 'Expense saved')

@on('expenseReport')
def expense_report(r):
    keys = {'Fuel': 'fuel_type', 'Toll': 'toll_roads_type', 'Maintenance': 'maintenance_type', 'Insurance': 'insurance_type'}
    out = {}
    for x in exp_in(r):
        row = out.setdefault(x['vehicle_id'], {'vehicle_id': x['vehicle_id'], 'vehicle_info': x['vehicle_name'], 'currency_unit': 'INR',
                                               'company_name': DB['company']['name'], 'branch_name': DB['branches'][0]['name'], 'total_expense': 0.0})
        row['total_expense'] += x['amount']
        k = keys.get(x['type'])
        if k:
            row[k] = row.get(k, 0.0) + x['amount']
    return ok(list(out.values()))

@on('expenseType')
def expense_types(r):
    return ok([{'id': c, 'name': n, 'sub_type': [{'id': i, 'name': t} for i, t, k in DB['expense_types'] if k == c]} for c, n in DB['expense_categories']])

@on('getFuelType')
def fuel_types(r):
    return ok(pairs('fuel_types'))

@on('getMaintenanceType', 'getUserMaintenanceType', 'getMaintenanceMode')
def maint_types(r):
    return ok(pairs('maintenance_types'))

def maint_row(m):
    v = vehicle(m['vehicle_id'])
    d, e = rel_day(m['date']) or parse_dt(m['date']), rel_day(m['estimate']) or parse_dt(m['estimate'])
    rec = parse_dt(m.get('recovery'))
    return {'company_id': DB['company']['id'], 'company_name': DB['company']['name'], 'branch_id': DB['branches'][0]['id'],
            'branch_name': DB['branches'][0]['name'], 'vehicle_id': m['vehicle_id'], 'vehicle_name': v['no'] if v else '',
            'maintenance_id': m['id'], 'maintenance_date': fmt(d), 'maintenance_date_millis': ms(d),
            'maintenance_for': next((n for i, n in DB['maintenance_types'] if i == m['type_id']), ''), 'maintenance_for_id': m['type_id'],
            'estimated_recovery_date': fmt(e) if e else '', 'estimated_recovery_date_millis': ms(e) if e else 0,
            'recovery_date': fmt(rec) if rec else '', 'recovery_date_millis': ms(rec) if rec else 0,
            'time_taken': hm((rec - d).total_seconds()) if rec else '', 'is_vehicle_in_maintenance': not rec, 'remarks': m.get('remark', '')}

@on('getMaintenanceData')
def maintenance(r):
    return ok([maint_row(m) for m in coll('maintenance')])

# Maintenance history (2940): per branch, the objects whose maintenance began in the range asked, by the state its type names
# (Accident, Breakdown, else repair), those recovered after the estimated date, and the Maintenance expenses of each object
# from its maintenance day to its recovery (or the range's end).
@on('getMaintenanceHistory')
def maintenance_history(r):
    a, b = r.range()
    ids, out = set(r.ids()), {}
    for m in coll('maintenance'):
        d = rel_day(m['date']) or parse_dt(m['date'])
        if m['vehicle_id'] not in ids or not d or not a <= d <= b:
            continue
        m = maint_row(m)
        state = {'Accident': 'accident', 'Breakdown': 'breakdown'}.get(m['maintenance_for'], 'repair')
        day = d.replace(hour=0, minute=0, second=0, microsecond=0)
        spent = sum(x['amount'] for x in map(exp_row, coll('expenses')) if x['vehicle_id'] == m['vehicle_id'] and x['type'] == 'Maintenance'
                    and ms(day) <= x['expense_from'] <= (m['recovery_date_millis'] or ms(b)))
        row = out.setdefault(m['branch_id'], {'company': m['company_name'], 'branch': m['branch_name'], 'branch_id': str(m['branch_id']),
                                              'currency_unit': 'INR', 'accident': set(), 'breakdown': set(), 'repair': set(), 'late': set(),
                                              'accident_expense': 0.0, 'breakdown_expense': 0.0, 'repair_expense': 0.0, 'total_expense': 0.0})
        row[state].add(m['vehicle_id'])
        if m['recovery_date_millis'] > m['estimated_recovery_date_millis'] > 0:
            row['late'].add(m['vehicle_id'])
        row[state + '_expense'] += spent
        row['total_expense'] += spent
    return ok([dict(row, objects_in_accident=len(row.pop('accident')), objects_in_breakdown=len(row.pop('breakdown')),
                    objects_in_repair=len(row.pop('repair')), objects_late_recovered=len(row.pop('late'))) for row in out.values()])

@on('addEditMaintenance')
def save_maint(r):
    mid = r.int('maintenance_id')
    if str(r.get('mode', 'Mode')).lower() in ('delete', '3'):  # app modes: 0 add, 1 recovery, 2 edit, 3 delete
        DB['maintenance'] = [m for m in coll('maintenance') if m['id'] != mid]
        return ok({}, 'Maintenance deleted')
    if r.int('mode') == 1:  # recovery closes the vehicle's open maintenance
        vid = r.ids('vehicle_id')[0]
        m = next((m for m in coll('maintenance') if m['vehicle_id'] == vid and not m.get('recovery')), None)
        if not m or not r.get('recovery_date'):
            return fail('Vehicle is not in maintenance')
        m['recovery'] = r.get('recovery_date')
        return ok({'maintenance_id': m['id']}, 'Vehicle recovered')
    if not r.get('vehicle_id') or not r.get('maintenance_date'):
        return fail('Please select vehicle and maintenance date')
    m = next((m for m in coll('maintenance') if m['id'] == mid), None) if mid else None
    if m is None:
        m = {'id': nid()}
        coll('maintenance').append(m)
    m.update({'vehicle_id': r.ids('vehicle_id')[0], 'type_id': r.int('maintenance_type', 'maintenance_for', default=1),
              'date': r.get('maintenance_date'), 'estimate': r.get('estimated_recovery_date', 'estimate_recovery_date'), 'recovery': r.get('recovery_date'),
              'remark': r.get('remark', 'remarks')})
    return ok({'maintenance_id': m['id']}, 'Maintenance saved')

@on('isVehicleInMaintenance')
def in_maint(r):
    vid = r.ids('vehicle_id')[0]
    return ok({'is_vehicle_in_maintenance': any(m['vehicle_id'] == vid and not m.get('recovery') for m in coll('maintenance'))})

@on('getVehicleMaintenanceDate')
def maint_date(r):
    vid = r.ids('vehicle_id')[0]
    m = next((maint_row(m) for m in coll('maintenance') if m['vehicle_id'] == vid and not m.get('recovery')), None)
    return ok({'maintenance_date': m['maintenance_date'] if m else '', 'maintenance_date_millis': m['maintenance_date_millis'] if m else 0})

def rem_row(m):
    ids = [int(x) for x in str(m['vehicle_ids']).split(',') if x.strip().isdigit() and vehicle(x)]
    return {'reminder_id': m['id'], 'reminder_type_id': m['type_id'], 'reminder_type': next((n for i, n in DB['reminder_types'] if i == m['type_id']), ''),
            'based_on': ','.join(str(REM_BASIS.get(b, b)) for b in str(m.get('based_on') or '').split(',') if b),
            'repeat_every_month': int(m.get('repeat_every_month', 0) or 0),
            'repeat_every_distance': int(m.get('repeat_every_distance', 0) or 0), 'repeat_every_distance_unit': 'km',
            'notify_before_days': int(m.get('notify_before_days', 0) or 0), 'notify_before_distance': int(m.get('notify_before_distance', 0) or 0),
            'notify_email': m.get('email', ''), 'is_email_notification': bool(m.get('email')), 'is_push_notification': True,
            'company_id': DB['company']['id'], 'admin_id': DB['company']['id'], 'reseller_id': 31, 'total_vehicle': len(ids),
            'allocated_vehicle': [{'vehicle_id': i, 'vehicle_no': vehicle(i)['no'], 'vehicle_type': vehicle(i)['type']} for i in ids]}

@on('getMiniReminder')
def reminders(r):
    return ok([rem_row(m) for m in coll('reminders')])

@on('addMiniReminder')
def save_reminder(r):
    rid = r.int('reminder_id')
    if r.int('mode') == 2:  # 0 add, 1 edit, 2 delete
        DB['reminders'] = [m for m in coll('reminders') if m['id'] != rid]
        return ok({}, 'Reminder deleted')
    if not r.get('reminder_type_id'):
        return fail('Please select reminder type')
    m = next((m for m in coll('reminders') if m['id'] == rid), None) if rid else None
    if m is None:
        m = {'id': nid()}
        coll('reminders').append(m)
    m.update({'type_id': r.int('reminder_type_id'), 'based_on': r.get('based_on'), 'repeat_every_month': r.get('repeat_every_month', default=0),
              'repeat_every_distance': r.get('repeat_every_distance', default=0), 'notify_before_days': r.get('notify_before_days', default=0),
              'notify_before_distance': r.get('notify_before_distance', default=0), 'email': r.get('notify_email'),
              'vehicle_ids': ','.join(map(str, r.ids('vehicle_list', 'allocated_vehicle')))})
    return ok({'reminder_id': m['id']}, 'Reminder saved')

@on('getMiniReminderType')
def reminder_types(r):
    return ok(pairs('reminder_types'))

REM_BASIS = {'days': 4559, 'distance': 4560, 'hour': 4561}

@on('getReminderConsiderationType')
def reminder_bases(r):
    return ok([{'id': str(4559), 'name': 'Days'}, {'id': str(4560), 'name': 'Distance'}, {'id': str(4561), 'name': 'Engine hour'}])

@on('reminderReport', 'getReminderStatusReport')
def reminder_report(r):
    out, ids = [], r.ids()
    for m in coll('reminders'):
        row = rem_row(m)
        for v in row['allocated_vehicle']:
            if v['vehicle_id'] not in ids:
                continue
            ack = parse_dt(m.get('acks', {}).get(str(v['vehicle_id'])))
            due = (ack or today()) + timedelta(days=30 * row['repeat_every_month']) if row['repeat_every_month'] else None
            left = (due - today()).days if due else ''
            out.append({'reminder_id': m['id'], 'object': v['vehicle_no'], 'vehicle_id': v['vehicle_id'], 'vehicle_number': v['vehicle_no'],
                        'reminder_type': row['reminder_type'], 'mnt_type': row['reminder_type'], 'last_ack_date': fmt(ack) if ack else '',
                        'days_remaining': str(left), 'rmn_days': str(left), 'is_date': bool(due), 'month': row['repeat_every_month'],
                        'is_distance': bool(row['repeat_every_distance']), 'distance': row['repeat_every_distance'],
                        'rm_status': 'Acknowledged' if ack else 'Due', 'status_name': 'Acknowledged' if ack else 'Due',
                        'ack_reminder': 'Yes' if ack else 'No'})
    return ok(out)

@on('getScheduleReport')
def schedule_reports(r):
    sid = r.int('screen_id')
    return ok([s for s in coll('schedule_reports') if not sid or s.get('screen_id') == sid])

@on('saveSchedule')
def save_schedule(r):
    sid = r.int('schedule_id')
    if str(r.get('mode', 'Mode')).lower() == 'delete':
        DB['schedule_reports'] = [s for s in coll('schedule_reports') if s['schedule_id'] != sid]
        return ok({}, 'Schedule deleted')
    if not r.get('email'):
        return fail('Please enter email')
    s = next((s for s in coll('schedule_reports') if s['schedule_id'] == sid), None) if sid else None
    if s is None:
        s = {'schedule_id': nid()}
        coll('schedule_reports').append(s)
    s.update({k: r.get(k) for k in ('report_name', 'format', 'action_type', 'email', 'subject', 'message', 'generation_time',
                                    'repeat_time', 'vehicle', 'branch', 'company', 'host_address', 'user_name')})
    s.update({k: r.int(k) for k in ('personal_report_id', 'report_type', 'schedule_type', 'week_month_status', 'relative_type', 'port')})
    s['screen_id'] = r.int('screen_id')
    return ok({'schedule_id': s['schedule_id']}, 'Schedule saved')

def device_name(i):
    return next((n for t, n in DB['device_types'] if t == int(i or 0)), '')

SCHEDULE_FOR = [('1', 'Once'), ('2', 'Daily'), ('3', 'Weekly'), ('4', 'Monthly')]

@on('getOverviewData')
def command_overview(r):
    return ok([{'schedule_command_id': s['schedule_command_id'], 'company': DB['company']['name'], 'device': device_name(s.get('device_id')),
                'type': str(s.get('type') or 'gprs').upper(), 'command': next((c[1] for c in DB['commands'] if c[0] == int(s.get('command_id', 0))), ''),
                'schedule_for': dict(SCHEDULE_FOR).get(str(s.get('schedule_for')), '')} for s in coll('schedule_commands')])

@on('getData')
def command_edit(r):
    s = next((s for s in coll('schedule_commands') if s['schedule_command_id'] == r.int('schedule_command_id')), None)
    return ok(s) if s else fail('Schedule not found')

@on('getRawData')
def command_raw(r):
    nv = lambda l: [{'value': a, 'name': b} for a, b in l]
    return ok({'schedule_for': nv(SCHEDULE_FOR), 'validity': nv([('1', '1 Day'), ('7', '1 Week')]),
               'condition': nv([('1', 'Inside geofence'), ('2', 'Outside geofence')])})

@on('saveCommandSchedule')
def save_command(r):
    d, sid = r.get('data', default={}), r.int('schedule_command_id')
    if not isinstance(d, dict):
        return fail('data is missing')
    s = next((s for s in coll('schedule_commands') if s['schedule_command_id'] == sid), None) if sid else None
    if r.int('mode') == 2:  # 0 insert, 1 update, 2 delete
        DB['schedule_commands'] = [x for x in coll('schedule_commands') if x is not s]
        return ok({}, 'Schedule deleted')
    if not d.get('command_id') or not d.get('vehicle_id'):
        return fail('Please select object and command')
    if s is None:
        s = {'schedule_command_id': nid()}
        coll('schedule_commands').append(s)
    s.update({k: v for k, v in d.items() if k not in ('mode', 'user_id', 'schedule_command_id')})
    return ok({'schedule_command_id': s['schedule_command_id']}, 'Schedule saved')

@on('getDeviceType')
def device_types(r):
    return ok([{'name': n, 'value': str(i)} for i, n in DB['device_types']])

@on('getDeviceCommand')
def device_commands(r):
    cmds = [{'command_id': i, 'command_name': n, 'command': c} for i, n, c in DB['commands']]
    return ok({'sms': cmds, 'gprs': cmds})

@on('sendCommand', 'getSendCommandResponse')
def send_command(r):
    coll('sent_commands').append({'vehicle_id': r.get('vehicle_id', 'VehicleId'), 'command': r.get('command', 'command_id'), 'time': fmt(now())})
    return ok({'status': 'Queued'}, 'Command queued for the device')

@on('getObjectOverview')
def objects(r):
    return ok([{'vehicle_id': str(v['id']), 'object_name': v['no'], 'plate_number': v['no'], 'imei_no': v['imei'], 'sim_no': v.get('sim', ''),
                'gps_device_type': v['model'], 'time_zone': v.get('time_zone', ''), 'created_date': v.get('created', ''),
                'installation_date': v.get('saved', {}).get('installation_date', ''),
                'sensor': str(sum(1 for p in v.get('saved', {}).get('port_specification', []) if p.get('is_checked'))),
                'device_id': v['imei'], 'kyc_status': int('kyc' in v)} for v in DB['vehicles']])

@on('getObjectDetail')
def object_detail(r):
    v = vehicle(r.ids()[0])
    return ok({'vehicle_id': v['id'], 'object_name': v['no'], 'plate_number': v['no'], 'imei_no': v['imei'], 'vehicle_type': v['type'],
               'vehicle_brand': v['brand'], 'gps_device_model': v['model'], 'speed_limit': v.get('speed_limit', 60),
               'documents': [d for d in coll('documents') if d['vehicle_id'] == v['id']],
               'name': v['no'], 'imei_no': int(v['imei'] or 0), 'admin_id': DB['company']['id'], 'admin_name': DB['company']['name'],
               'reseller_id': 31, 'reseller_name': 'Demo Reseller', 'company_id': DB['company']['id'], 'company_name': DB['company']['name'],
               'branch_id': DB['branches'][0]['id'], 'branch_name': DB['branches'][0]['name'],
               'device_model_id': next((i for i, n in DB['device_types'] if n == v['model']), 0), 'device_model': v['model'],
               **v.get('saved', {}), 'vehicle_id': v['id']})

@on('addEditObjectDetail')
def save_object(r):
    d = r.get('Data', default={})
    if isinstance(d, dict) and d.get('name') and not d.get('object_name'):
        d['object_name'] = d['name']
    if not isinstance(d, dict) or not d.get('object_name', d.get('vehicle_no')):
        return fail('Please enter object name')
    vid = int(d.get('vehicle_id', 0) or 0)
    v = vehicle(vid) if vid else None
    if v is None:
        v = {'id': nid(), 'status': 'NODATA', 'type': 'Car', 'imei': '', 'brand': '', 'model': '', 'expiry_days': 365, 'created': fmt(now())}
        DB['vehicles'].append(v)
    v.update({'no': d.get('object_name', d.get('vehicle_no')), 'imei': str(d.get('imei_no', v['imei'])), 'model': d.get('device_model') or v['model'],
              'sim': d.get('sim_number', v.get('sim', '')), 'time_zone': d.get('timezone_name', v.get('time_zone', '')), 'saved': d})
    return ok({'vehicle_id': v['id']}, 'Object saved')

@on('getTrakzeeObjectList')
def object_types(r):
    return ok([{'id': i, 'type': i, 'category': t, 'vehicle_brand': []} for i, t in enumerate(sorted({v['type'] for v in DB['vehicles']}), 1)])

@on('getDocumentType')
def doc_types(r):
    return ok(pairs('document_types'))

@on('uploadMiniImage')
def upload_document(r):
    if not r.get('vehicle_id') or not r.get('document_name', 'upload_file_name'):
        return fail('Please select object and document')
    d = {'id': nid(), 'vehicle_id': r.ids('vehicle_id')[0], 'type_id': r.int('document_type_id'), 'name': r.get('document_name', 'upload_file_name'),
         'type': next((n for i, n in DB['document_types'] if i == r.int('document_type_id')), ''), 'expiry': r.get('expiry_date'),
         'issue': r.get('issue_date'), 'file': r.get('upload_file_name', 'path')}
    coll('documents').append(d)
    return ok({'document_id': d['id']}, 'Document uploaded')

@on('breakdownUploadImages')
def upload_breakdown(r):
    m = next((m for m in coll('maintenance') if m['id'] == r.int('maintenance_id')), None)
    if not m:
        return fail('Maintenance not found')
    m.setdefault('attachments', []).append(r.get('name', 'path'))
    return ok({}, 'Attachment uploaded')

@on('acknowledgeReminder')
def ack_reminder(r):
    m = next((m for m in coll('reminders') if m['id'] == r.int('reminder_id')), None)
    if not m:
        return fail('Reminder not found')
    m.setdefault('acks', {})[str(r.ids('vehicle_id')[0])] = r.get('user_date', 'last_ack_date', default=fmt(now()))
    return ok(None, 'Reminder acknowledged')

@on('getReminderData')
def reminder_ack_data(r):
    m = next((m for m in coll('reminders') if m['id'] == r.int('reminder_id')), None)
    if not m:
        return fail('Reminder not found')
    row, v = rem_row(m), vehicle(r.ids('vehicle_id')[0])
    ack, months = parse_dt(r.get('ack_date')) or today(), row['repeat_every_month']
    return ok({'reminder_id': m['id'], 'reminder_name': row['reminder_type'], 'vehicle_no': v['no'] if v else '',
               'due_date': (ack + timedelta(days=30 * months)).strftime('%d-%m-%Y') if months else '', 'status': 'Due'})

@on('getEventTypeDropDown')
def breakdown_types(r):
    return ok(pairs('maintenance_types'))

@on('getFuelSources')
def fuel_sources(r):
    return ok([{'id': p['id'], 'name': p['name']} for p in coll('pois') if p['type_id'] == 2])

@on('getTimeZoneData')
def timezones(r):
    return ok([{'device_timezone_id': '1', 'device_timezone_name': 'UTC'}, {'device_timezone_id': '2', 'device_timezone_name': 'Asia/Kolkata'}])

@on('getGPSDeviceModel')
def device_models(r):
    return ok([{'DEVICEMODELID': i, 'DEVICEMODEL': n, 'port_number': 5000 + i} for i, n in DB['device_types']])

@on('getPortSpecification')
def port_specification(r):
    return ok([{'MODELPORTSPECIFICATIONID': str(i), 'PROPERTYNAME': n, 'PROPERTYCATEGORY': c,
                'PORTALLOCATIONDATA': [{'PORTALLOCATIONID': str(a), 'PORTNAME': s} for a, s in sensors]}
               for i, m, n, c, sensors in DB['device_ports'] if m == r.int('device_model_id')])

@on('getFuelTypes')
def object_fuel_types(r):
    return ok([{'label': n, 'value': n} for i, n in DB['fuel_types']])  # the object keeps its fuel type by name

@on('getScheduleHistoryData')
def command_history(r):
    return ok([{'vehicle_no': c['object'], 'sent_time': c['sent_time'], 'mail_status': c['command_status'], 'reason': c['reason']}
               for c in sent_commands(r)['data'] if c['schedule_command_id'] == str(r.int('schedule_command_id'))])

@on('getParkingMapObjectData')
def parking(r):
    on_ = store('parking') or {}
    return ok([{'vehicle_id': v['id'], 'vehicle_number': v['no'], 'vehicle_type': v['type'], 'vehicle_status': v['status'],
                'latitude': last_pos(v)['lat'], 'longitude': last_pos(v)['lon'], 'imei_no': v['imei'],
                'is_allow_immobilize': False, 'is_parking': on_.get(str(v['id']), False)} for v in live_vehicles()])

@on('setParking')
def set_parking(r):
    p = store('parking') or {}
    rows = r.get('vehicle_data', default=[])  # the app sends [{objectId, parkingStatus, ...}] and parking_mode 1/0
    if isinstance(rows, list) and rows:
        for x in rows:
            if isinstance(x, dict) and vehicle(x.get('objectId', 0)):
                p[str(x['objectId'])] = str(r.get('parking_mode', default=x.get('parkingStatus', True))).lower() in ('1', 'true')
        store('parking', p)
        return ok({}, 'Parking mode updated')
    for i in r.ids('object_id', 'vehicle_id', 'ObjectId'):
        p[str(i)] = str(r.get('is_parking', 'status', default='true')).lower() in ('1', 'true')
    store('parking', p)
    return ok({}, 'Parking mode updated')

@on('getHelpVideo')
def help_video(r):
    return ok({})

@on('setUserMapType')
def set_map_type(r):
    user_of(r)['map_id'] = r.int('map_id')
    return ok({}, 'Saved')

# E-lock, eye beacons and OBD readings of the vehicles that have them in fleet.json ("elock", "beacons", "obd").
def elock_rows(v):
    """The e-lock's events, oldest first: the fleet rows (today's clock) up to now, then the commands the app sent."""
    rows = [(clock(t), s) for t, s in (x.split() for x in v['elock']['events'])]
    return [x for x in rows if x[0] <= now()] + [(c['t'], c['state']) for c in coll('elock_commands') if c['vehicle_id'] == v['id']]

def elock_fail(msg):
    return dict(fail(msg), data={})  # these replies are read as JSON objects, which cannot be null

def place_at(v, t):
    ps = [p for p in points(v['id']) if p['t'] <= t] or points(v['id']) or [last_pos(v)]
    return place(ps[-1]['lat'], ps[-1]['lon'])

@on('getElockHistory')
def elock_history(r):
    v = vehicle(r.ids()[0])
    if not v.get('elock'):
        return ok([], 'No e-lock data for the selected objects')
    return ok([{'date_time': fmt(t), 'status': s, 'location': place_at(v, t)} for t, s in reversed(elock_rows(v))])

@on('sendElockAuthenticationOtp')
def elock_otp(r):
    v = vehicle(r.ids()[0])
    if not v.get('elock'):
        return elock_fail('No e-lock on this object')
    store('elock_otp_%d' % v['id'], 1000 + nid() % 9000)  # goes to the user's mobile; a test reads it with __getElockOtp
    return ok({'vehicle_id': v['id']}, 'OTP is sent to your registered mobile number %s' % user_of(r)['mobile'][-4:].rjust(10, '*'))

@on('__getElockOtp')
def elock_otp_sent(r):
    return ok({'otp': store('elock_otp_%d' % r.ids()[0])})

@on('sendElockCommand')
def elock_command(r):
    v = vehicle(r.ids()[0])
    if not v.get('elock'):
        return elock_fail('No e-lock on this object')
    if v['elock']['otp']:
        if not r.int('otp'):
            return elock_fail('Please enter OTP')
        if r.int('otp') != store('elock_otp_%d' % v['id']):
            return elock_fail('Invalid OTP')
        store('elock_otp_%d' % v['id'], -1)  # used once
    state = 'Unlocked' if str(r.get('command')).lower() == 'unlock' else 'Locked'
    coll('elock_commands').append({'vehicle_id': v['id'], 't': now(), 'state': state})
    return ok({'status': state}, 'E-lock %s' % state.lower())

@on('getBeaconData')
def beacon_data(r):
    v = vehicle(r.ids()[0])
    rows = [b.split('|') for b in v.get('beacons', [])]
    return ok({'beacons': [{'name': n, 'temperature': t, 'humidity': h, 'battery': b} for n, t, h, b in rows]})

@on('getPOIInRange', 'getPOIByCategory')
def pois_in_range(r):
    # find nearby: the POIs (of the chosen category) within range km of the point sent
    here, t = {'lat': float(r.get('latitude', default=0)), 'lon': float(r.get('longitude', default=0))}, r.int('category_id')
    return ok([{'poi_id': p['id'], 'name': p['name'], 'latitude': p['lat'], 'longitude': p['lon'], 'poi_image_id': str(p['type_id'])}
               for p in coll('pois') if (not t or p['type_id'] == t) and km(here, p) <= r.int('range', default=5)])

# Detail rows of the idle, inactive, work hour, ignition, AC, AC misuse and today's job reports, from the track rows.
def runs(ps, test):
    """Runs of consecutive track intervals whose first point passes test: (first point, last point)."""
    out = []
    for p, q in zip(ps, ps[1:]):
        if test(p) and out and out[-1][1] is p:
            out[-1][1] = q
        elif test(p):
            out.append([p, q])
    return out

def detail_stats(r):
    a, b = r.range()
    return stats(r.ids()[0], a, b)

@on('getIdleDetailSummary')
def idle_detail(r):
    return ok([{'idleNo': str(n), 'startdate': p['t'].strftime('%d-%m-%Y'), 'starttime': p['t'].strftime('%H:%M'),
                'enddate': q['t'].strftime('%d-%m-%Y'), 'endtime': q['t'].strftime('%H:%M'), 'duration': hm(dur((p, q))),
                'location': place(p['lat'], p['lon']), 'lat': p['lat'], 'lon': p['lon'], 'mstarttime': ms(p['t']), 'duration_unit': 'hh:mm'}
               for n, (p, q) in enumerate(detail_stats(r)['idles'], 1)])

def inactive_gaps(s, a, b):
    """No track rows before the first and after the last row of the range: there the vehicle sent nothing."""
    ps = s['ps']
    return ([(a, ps[0]['t'], ps[0], ps[0])] if ps[0]['t'] > a else []) + ([(ps[-1]['t'], b, ps[-1], None)] if ps[-1]['t'] < b else []) \
        if ps else [(a, b, last_pos(s['v']), None)]

@on('getInactiveDetailData')
def inactive_detail(r):
    a, b = r.range()
    s = stats(r.ids()[0], a, b)
    return ok([{'inactiveNo': str(n), 'VEHICLE_ID': s['v']['id'], 'START_DATE': t0.strftime('%d-%m-%Y'), 'START_TIME': t0.strftime('%H:%M'),
                'END_DATE': q['t'].strftime('%d-%m-%Y') if q else '', 'END_TIME': q['t'].strftime('%H:%M') if q else '',
                'INACTIVE_DURATION': hm((t1 - t0).total_seconds()), 'LOCATION': place(p['lat'], p['lon']), 'LAT': p['lat'], 'LNG': p['lon'],
                'active_location': place(q['lat'], q['lon']) if q else '', 'start_lat': q['lat'] if q else 0.0,
                'start_lng': q['lon'] if q else 0.0, 'driver': dname(s['v'])} for n, (t0, t1, p, q) in enumerate(inactive_gaps(s, a, b), 1)])

@on('getTrakzeeWorkHourReportDetail')
def work_hour_detail(r):
    s = detail_stats(r)
    return ok([{'start_millis': ms(p['t']), 'end_millis': ms(q['t']), 'start_datetime': fmt(p['t']), 'end_datetime': fmt(q['t']),
                'start_lat': p['lat'], 'start_lon': p['lon'], 'end_lat': q['lat'], 'end_lon': q['lon'],
                'start_location': place(p['lat'], p['lon']), 'end_location': place(q['lat'], q['lon']),
                'distance': path_dist([x for x in s['ps'] if p['t'] <= x['t'] <= q['t']]), 'work_hour': hm(dur((p, q)))}
               for p, q in runs(s['ps'], lambda x: x['ign'])])

def ac_on(vid):
    """AC state at a track point: the last 'HH:MM 1/0' row of fleet.json "ac" at or before it (vehicles without rows have no AC sensor)."""
    # A second early, as clock() moves on between the calls placing these rows and the track rows of the same minute.
    rows = [(clock(t) - timedelta(seconds=1), on == '1') for t, on in (x.split() for x in DB.get('ac', {}).get(str(vid), []))]
    return lambda p: next((on for t, on in reversed(rows) if t <= p['t']), False)

def port_summary(s, test):
    ps, on, off = s['ps'], runs(s['ps'], test), runs(s['ps'], lambda x: not test(x))
    km_ = lambda sp: '%.2f' % sum(path_dist([x for x in ps if p['t'] <= x['t'] <= q['t']]) for p, q in sp)
    return {'vehicle_id': s['v']['id'], 'object': s['v']['no'], 'imei_no': int(s['v']['imei']), 'driver': dname(s['v']),
            'on_times': len(on), 'on_duration': hm(sum(map(dur, on))), 'on_distance': km_(on),
            'off_times': len(off), 'off_duration': hm(sum(map(dur, off))), 'off_distance': km_(off),
            'running': hm(s['run']), 'idle': hm(s['idle']), 'distance_unit': 'km',
            'current_status': ('on' if test(ps[-1]) else 'off') if ps else 'NODATA'}

def port_rows(s, test):
    out = []
    for p, q, on in sorted([(p, q, True) for p, q in runs(s['ps'], test)] + [(p, q, False) for p, q in runs(s['ps'], lambda x: not test(x))],
                           key=lambda x: x[0]['t']):
        part = stats(s['v']['id'], p['t'], q['t'])
        out.append({'status': 'on' if on else 'off', 'start_time': fmt(p['t']), 'end_time': fmt(q['t']), 'start_millis': ms(p['t']),
                    'end_millis': ms(q['t']), 'start_location': place(p['lat'], p['lon']), 'start_lat': p['lat'], 'start_lng': p['lon'],
                    'end_location': place(q['lat'], q['lon']), 'end_lat': q['lat'], 'end_lng': q['lon'],
                    'on_duration': hm(dur((p, q))) if on else '00:00', 'off_duration': '00:00' if on else hm(dur((p, q))),
                    'running': hm(part['run']), 'idle': hm(part['idle']), 'show_path': on})
    return out

@on('getIgnitionDigitalPortSummaryReport')
def ignition_summary(r):
    return per_vehicle(r, lambda s: port_summary(s, lambda p: p['ign']))

@on('getIgnitionDigitalPortDetailReport')
def ignition_detail(r):
    return ok(port_rows(detail_stats(r), lambda p: p['ign']))

def ac_vehicles(r):
    a, b = r.range()
    return [(stats(i, a, b), ac_on(i)) for i in r.ids() if str(i) in DB.get('ac', {})]

@on('getAcDigitalInputSummaryReport')
def ac_summary(r):
    return ok([port_summary(s, on) for s, on in ac_vehicles(r)])

@on('getACDigitalInputDetailReport')
def ac_detail(r):
    return ok([row for s, on in ac_vehicles(r)[:1] for row in port_rows(s, on)])

def misuses(s, on):
    """AC on while the vehicle stands (idle or stopped)."""
    return runs(s['ps'], lambda p: on(p) and state(p) != 'run')

@on('getAcMisusedSummaryReport')
def ac_misused_summary(r):
    out = []
    for s, on in ac_vehicles(r):
        m = [dur(x) for x in misuses(s, on)]
        out.append({'vehicle_id': s['v']['id'], 'object': s['v']['no'], 'imei_no': int(s['v']['imei']), 'driver': dname(s['v']),
                    'no_of_times': str(len(m)), 'total_duration': hm(sum(m)), 'lng_duration': hm(max(m, default=0)),
                    'avg_duration': hm(sum(m) / len(m) if m else 0)})
    return ok(out)

@on('getAcMisusedDetailReport')
def ac_misused_detail(r):
    return ok([{'no': n, 'from_time': fmt(p['t']), 'to_time': fmt(q['t']), 'duration': hm(dur((p, q))), 'location': place(p['lat'], p['lon']),
                'lat': p['lat'], 'lng': p['lon']} for s, on in ac_vehicles(r)[:1] for n, (p, q) in enumerate(misuses(s, on), 1)])

def checkpoints(j):
    """A job's POIs with the job vehicle's first and last track row within 1 km of each in the job's window."""
    v, (t0, t1) = vehicle(j['vehicle_id']), window(j)
    ps = stats(v['id'], t0, t1)['ps']
    return [(p, [x for x in ps if km(x, p) < 1]) for pid in j['points'] for p in coll('pois') if p['id'] == pid]

@on('getSWMTodayJobSummary')
def todays_job_summary(r):
    out = []
    for j in coll('jobs'):
        v, (t0, t1) = vehicle(j['vehicle_id']), window(j)
        s, cps = stats(v['id'], t0, t1), checkpoints(j)
        seen = sum(1 for _, near in cps if near)
        out.append({'entity_id': str(j['id']), 'vehicle_id': str(v['id']), 'object': v['no'], 'job_name': j['name'], 'status': j['status'],
                    'planned_checkpoints': len(cps), 'total_checkpoints': len(cps), 'planned_start_time': fmt(t0), 'planned_end_time': fmt(t1),
                    'actual_start_time': fmt(s['ps'][0]['t']) if s['ps'] else '',
                    'actual_end_time': fmt(s['ps'][-1]['t']) if s['ps'] and j['status'] == 'Completed' else '',
                    'distance': s['dist'], 'alerts': s['over'], 'checkpoints_complete_status': '%d/%d' % (seen, len(cps)),
                    'ontime_visited_checkpoints': seen, 'missed_checkpoints': len(cps) - seen})
    return ok(out)

@on('getSWMCheckpointStatus')
def checkpoint_status(r):
    j = next((j for j in coll('jobs') if j['id'] == r.int('entity_id')), None)
    if not j:
        return fail('Job not found')
    v = vehicle(j['vehicle_id'])
    return ok([{'checkpoint': p['name'], 'point_type': p['type'], 'status': 'Visited' if near else 'Not visited', 'vehicle_no': v['no'],
                'location': place(p['lat'], p['lon']), 'lat': p['lat'], 'lon': p['lon'],
                'actual_arrival': fmt(near[0]['t']) if near else '', 'actual_departure': fmt(near[-1]['t']) if near else '',
                'actual_halt': hm(dur((near[0], near[-1]))) if near else ''} for p, near in checkpoints(j)])

# Fuel, engine temperature, battery temperature/fault, e-lock and waste job reports with their details. Sensor rows are
# fleet.json "fuel" (tank litres and 'HH:MM litres'), "engine_temp" ('HH:MM C load%'), "battery_temp" ('HH:MM C'),
# "battery_faults" ('HH:MM event|fault') per vehicle id and a vehicle's "elock" events; vehicles without rows have no
# such sensor.
def sensor(key, vid, a, b):
    """(time, values) of the vehicle's rows of fleet.json key within [a, b]."""
    rows = DB.get(key, {}).get(str(vid), [])
    rows = rows['rows'] if isinstance(rows, dict) else rows
    return [(t, x[1]) for x in (row.split(' ', 1) for row in rows) for t in [clock(x[0])] if a <= t <= b]

def track_at(vid, t):
    return min(points(vid), key=lambda p: abs((p['t'] - t).total_seconds()))

def sensor_vehicles(r, key):
    a, b = r.range()
    return [(stats(i, a, b), a, b) for i in r.ids() if str(i) in DB.get(key, {})]

# Fuel: a change of 10 litres or more between two readings is a refill or a pilferage; the rest is used by the engine.
def fuel_level(vid, t):
    rows = [(at, float(l)) for at, l in sensor('fuel', vid, today(), today() + timedelta(days=1))]
    before, after = [x for x in rows if x[0] <= t] or rows[:1], [x for x in rows if x[0] >= t] or rows[-1:]
    (t0, l0), (t1, l1) = before[-1], after[0]
    return round(l0 if t1 == t0 else l0 + (l1 - l0) * (t - t0).total_seconds() / (t1 - t0).total_seconds(), 1)

def fuel_events(vid, a, b):
    rows = [(at, float(l)) for at, l in sensor('fuel', vid, a, b)]
    return [(x, y) for x, y in zip(rows, rows[1:]) if abs(y[1] - x[1]) >= 10]

def fuel_totals(s, a, b):
    vid, ev = s['v']['id'], fuel_events(s['v']['id'], a, b)
    fill, drain = sum(y[1] - x[1] for x, y in ev if y[1] > x[1]), sum(x[1] - y[1] for x, y in ev if y[1] < x[1])
    start, end = fuel_level(vid, a), fuel_level(vid, b)
    used = round(start + fill - drain - end, 1)
    return start, end, fill, drain, used

def per_litre(km_, litres):
    return round(km_ / litres, 2) if litres > 0 else 0.0

@on('getFuelEventSummaryReport')
def fuel_event_summary(r):
    out = []
    for s, a, b in sensor_vehicles(r, 'fuel'):
        start, end, fill, drain, used = fuel_totals(s, a, b)
        out.append({'object': s['v']['no'], 'vehicle_id': s['v']['id'], 'tank_no': 1, 'tank_capacity': str(DB['fuel'][str(s['v']['id'])]['tank']),
                    'starting_fuel': start, 'ending_fuel': end, 'refill': '%.1f' % fill, 'pilfrage': '%.1f' % drain,
                    'distance': s['dist'], 'fuel_mileage': per_litre(s['dist'], used), 'running': hm(s['run']), 'idle': hm(s['idle'])})
    return ok(out)

@on('getFuelEventDetailReport')
def fuel_event_detail(r):
    vid, (a, b) = r.ids()[0], r.range()
    tank = DB.get('fuel', {}).get(str(vid), {}).get('tank', 1)
    out = []
    for (t0, l0), (t1, l1) in fuel_events(vid, a, b):
        p = track_at(vid, t1)
        out.append({'action': 'Refill' if l1 > l0 else 'Pilferage', 'date_time': fmt(t1), 'location': place(p['lat'], p['lon']),
                    'lat': p['lat'], 'lng': p['lon'], 'start_percentage': int(100 * l0 / tank), 'end_percentage': int(100 * l1 / tank),
                    'diff_percentage': int(100 * (l1 - l0) / tank), 'start_val': l0, 'end_val': l1, 'difference': round(l1 - l0, 1)})
    return ok(out)

@on('getFuelUsageSummaryReport')
def fuel_usage_summary(r):
    out = []
    for s, a, b in sensor_vehicles(r, 'fuel'):
        start, end, fill, drain, used = fuel_totals(s, a, b)
        out.append({'vehicle_id': str(s['v']['id']), 'vehicle_number': s['v']['no'], 'start_fuel': start, 'ending_fuel': end,
                    'fuel_used': used, 'distance': s['dist'], 'idle': hm(s['idle']), 'fuel_mileage': per_litre(s['dist'], used),
                    'fuel_hour': '%.1f' % (used / max((s['run'] + s['idle']) / 3600, 1 / 60))})
    return ok(out)

@on('getFuelUsageDetailReport')
def fuel_usage_detail(r):
    vid, (a, b) = r.ids()[0], r.range()
    out = []
    for p, q, path in (stats(vid, a, b)['trips'] if str(vid) in DB.get('fuel', {}) else []):
        start, end, part = fuel_level(vid, p['t']), fuel_level(vid, q['t']), stats(vid, p['t'], q['t'])
        d, used = path_dist(path), round(start - end, 1)
        out.append({'start_time': fmt(p['t']), 'start_location': place(p['lat'], p['lon']), 'start_lat': p['lat'], 'start_lng': p['lon'],
                    'start_fuel': str(start), 'reach_time': fmt(q['t']), 'reach_location': place(q['lat'], q['lon']), 'end_lat': q['lat'],
                    'end_lng': q['lon'], 'ending_fuel': str(end), 'distance': d, 'idle': hm(part['idle']), 'fuel_used': str(used),
                    'fuel_mileage': str(per_litre(d, used)), 'fuel_hour': '%.1f' % (used / max(dur((p, q)) / 3600, 1 / 60)),
                    'show_path': True, 'start_millis': ms(p['t']), 'reach_millis': ms(q['t'])})
    return ok(out)

@on('getPlayBackDataFlion')
def playback_path(r):
    a, b = r.range()
    return ok([{'PATH': [{'lat': p['lat'], 'lng': p['lon']} for p in stats(r.ids()[0], a, b)['ps']]}])

# Engine temperature: readings outside 75-95 C are above or below the ideal band.
IDEAL_ENGINE_C = (75, 95)

def engine_rows(vid, a, b):
    return [(t, int(c), int(l)) for t, x in sensor('engine_temp', vid, a, b) for c, l in [x.split()]]

def engine_temp_summary(r):  # served through alternator_summary
    out = []
    for s, a, b in sensor_vehicles(r, 'engine_temp'):
        cs = [c for _, c, _ in engine_rows(s['v']['id'], a, b)]
        out.append({'vehicle_id': s['v']['id'], 'object': s['v']['no'], 'distance': s['dist'], 'running': hm(s['run']), 'idle': hm(s['idle']),
                    'max_temperature': max(cs, default=0), 'min_temperature': min(cs, default=0), 'redirect_screen_id': '2679',
                    'no_above_ideal': sum(c > IDEAL_ENGINE_C[1] for c in cs), 'no_below_ideal': sum(c < IDEAL_ENGINE_C[0] for c in cs)})
    return ok(out)

def engine_temp_detail(r):  # served through alternator_detail
    a, b = r.range()
    rows = engine_rows(r.ids()[0], a, b)
    return ok({'min': min((c for _, c, _ in rows), default=0), 'max': max((c for _, c, _ in rows), default=0),
               'report_graph_data': [{'time_milli': ms(t), 'time': t.strftime('%H:%M'), 'temperature': c, 'load': l} for t, c, l in rows]})

# Battery temperature (summary 3508, detail rows for any other screen) and battery faults (summary 3516, detail 3517).
@on('getBatteryTemperatureReport')
def battery_temp(r):
    if str(r.get('screen_id')) != '3508':
        vid, (a, b) = r.ids()[0], r.range()
        return ok([{'date_and_time': fmt(t), 'temperature_value': c, 'ign_status': 'ON' if p['ign'] else 'OFF', 'speed': int(p['speed']),
                    'location': place(p['lat'], p['lon']), 'lat': p['lat'], 'lng': p['lon']}
                   for t, c in sensor('battery_temp', vid, a, b) for p in [track_at(vid, t)]])
    out = []
    for s, a, b in sensor_vehicles(r, 'battery_temp'):
        cs = [float(c) for _, c in sensor('battery_temp', s['v']['id'], a, b)] or [0.0]
        first, last = (s['ps'][0], s['ps'][-1]) if s['ps'] else (last_pos(s['v']),) * 2
        out.append({'object_id': s['v']['id'], 'vehicle_info': s['v']['no'], 'distance': s['dist'],
                    'start_location': place(first['lat'], first['lon']), 'end_location': place(last['lat'], last['lon']),
                    'avg_temperature': '%.1f' % (sum(cs) / len(cs)), 'min_temperature': '%.1f' % min(cs), 'max_temperature': '%.1f' % max(cs)})
    return ok(out)

@on('getBatteryFaultReport', 'getBatteryFaultReport ')
def battery_faults(r):
    a, b = r.range()
    if str(r.get('screen_id')) == '3517':
        vid = r.ids()[0]
        return ok([{'date_and_time': fmt(t), 'event_name': e, 'fault_name': f, 'location': place(p['lat'], p['lon']), 'lat': p['lat'], 'lng': p['lon']}
                   for t, x in sensor('battery_faults', vid, a, b) for e, f in [x.split('|')] for p in [track_at(vid, t)]])
    return ok([{'vehicle_id': s['v']['id'], 'vehicle_info': s['v']['no'], 'total_fault': str(len(sensor('battery_faults', s['v']['id'], a, b)))}
               for s, a, b in sensor_vehicles(r, 'battery_faults')])

# E-lock: each 'HH:MM Locked/Unlocked' event of a vehicle's "elock" lasts until the next one (or now).
def elock_events(v, a, b):
    ev = [(clock(t), st) for t, st in (x.split() for x in v.get('elock', {}).get('events', []))]
    ev = [x for x in ev if a <= x[0] <= b]
    return [(t, st, (nxt[0] if nxt else min(b, now())) - t) for (t, st), nxt in zip(ev, ev[1:] + [None])]

@on('getElockUnlockSummary')
def elock_summary(r):
    a, b = r.range()
    out = []
    for v in (vehicle(i) for i in r.ids()):
        ev = elock_events(v, a, b)
        if ev:
            lock = [d for _, st, d in ev if st == 'Locked']
            out.append({'object': v['no'], 'vehicle_id': str(v['id']), 'lock': str(len(lock)), 'unlock': str(len(ev) - len(lock)),
                        'no_of_lock_unlock': str(len(ev)), 'lock_duration': hm(sum(d.total_seconds() for d in lock)),
                        'unlock_duration': hm(sum(d.total_seconds() for _, st, d in ev if st != 'Locked'))})
    return ok(out)

@on('getElockUnlockDetail')
def elock_detail(r):
    (a, b), v = r.range(), vehicle(r.ids('entity_id')[0])
    return ok([{'date_time': fmt(t), 'elock_status': st, 'event_type': st[:-2], 'location': place(p['lat'], p['lon']), 'lat': p['lat'],
                'lon': p['lon'], 'duration': hm(d.total_seconds()), 'platform': 'Device', 'rfid_no': ''}
               for t, st, d in elock_events(v, a, b) for p in [last_pos(v) if not points(v['id']) else track_at(v['id'], t)]])

# Waste job summary (a row per job in the range) and a job's runs; a run's check points are getSWMCheckpointStatus.
@on('getSWMJobSummary')
def swm_job_summary(r):
    return ok([{'entity_id': str(j['id']), 'job_name': j['name'], 'town_name': '', 'zone_name': '', 'ward_name': '', 'total_jobs': '1',
                'completed_without_error': int(j['status'] == 'Completed' and seen == len(j['points'])),
                'completed_with_error': int(j['status'] == 'Completed' and seen < len(j['points'])), 'failed': int(j['status'] == 'Failed'),
                'total_alerts': str(s['over']), 'company': DB['company']['name'], 'branch': DB['branches'][0]['name']}
               for j, v, t0, t1, s, seen in job_rows(r)])

@on('getSWMJobDetailSummary')
def swm_job_detail(r):
    j = next((j for j in coll('jobs') if j['id'] == r.int('entity_id')), None)
    if not j:
        return fail('Job not found')
    v, (t0, t1) = vehicle(j['vehicle_id']), window(j)
    s, cps = stats(v['id'], t0, t1), checkpoints(j)
    seen = sum(1 for _, near in cps if near)
    return ok([{'entity_id': str(j['id']), 'vehicle': v['no'], 'status': j['status'], 'job_date': t0.strftime('%d-%m-%Y'),
                'planned_start_time': fmt(t0), 'planned_end_time': fmt(t1), 'actual_start_time': fmt(s['ps'][0]['t']) if s['ps'] else '',
                'actual_end_time': fmt(s['ps'][-1]['t']) if s['ps'] and j['status'] == 'Completed' else '', 'visited_checkpoints': seen,
                'ontime_visited_checkpoints': seen, 'missed_checkpoints': len(cps) - seen, 'alerts': s['over'], 'distance': s['dist'],
                'checkpoints_complete_status': '%d/%d' % (seen, len(cps))}])

# Reports from the rows fleet.json has for each vehicle.
# ADAS events of the camera vehicles (fleet.json "adas": 'HH:MM HH:MM event' per vehicle id, today's clock) and eco driving
# from the track rows (a point over the speed limit is a speeding, an idle run an idling), per driver of the vehicle. The
# app sends a detail only the summary row's pid, so the pid carries the driver, event and date range.
def adas_events(vid, a, b):
    return [(t0, clock(t1), e) for x in DB.get('adas', {}).get(str(vid), []) for s0, t1, e in [x.split(' ', 2)]
            for t0 in [clock(s0)] if a <= t0 <= b]

def near(vid, t):
    return min(points(vid), key=lambda p: abs((p['t'] - t).total_seconds()))

def picked_drivers(r):
    want = [int(x) for x in re.findall(r'\d+', str(r.get('driver_id')))]
    return [d for d in DB['drivers'] if d['id'] in want or not want]

@on('getADASEventSummary')
def adas_summary(r):
    a, b = r.range()
    out = []
    for d in picked_drivers(r):
        ev = adas_events(d['vehicle_id'], a, b)
        for name in sorted({e for _, _, e in ev}):
            got = [(p, q) for p, q, e in ev if e == name]
            out.append({'company': DB['company']['name'], 'branch': DB['branches'][0]['name'], 'driver': d['name'], 'driver_id': d['id'],
                        'adas_event': name, 'total_count': len(got), 'event_duration': hm(sum((q - p).total_seconds() for p, q in got)),
                        'pid': '%d|%s|%d|%d' % (d['id'], name, ms(a), ms(b))})
    return ok({'adas_event_summary': out})

@on('getADASEventDetail')
def adas_detail(r):
    did, name, a, b = str(r.get('pid')).split('|')
    v = vehicle(next(d for d in DB['drivers'] if d['id'] == int(did))['vehicle_id'])
    return ok({'adas_event_detail': [
        {'vehicle_number': v['no'], 'event_start_time': fmt(p), 'event_end_time': fmt(q), 'event_duration': hm((q - p).total_seconds()),
         'event_start_millis': ms(p), 'event_end_millis': ms(q), 'lat': x['lat'], 'lng': x['lon'], 'location': place(x['lat'], x['lon']),
         'is_image': False, 'is_video': False} for p, q, e in adas_events(v['id'], parse_dt(a), parse_dt(b)) if e == name for x in [near(v['id'], p)]]})

def eco_violations(s):
    over = [(p, 'Speeding', 'Speed %d km/h' % p['speed'], 0, 2.0) for p in s['ps'] if p['speed'] > s['v'].get('speed_limit', 60)]
    idle = [(p, 'Idling', 'Idle', dur((p, q)), 1.0) for p, q in s['idles']]
    return sorted(over + idle, key=lambda x: x[0]['t'])

@on('getEcoDrivingSummary')
def eco_summary(r):
    a, b = r.range()
    out = []
    for d in picked_drivers(r):
        s, kinds = stats(d['vehicle_id'], a, b), {}
        vs = eco_violations(s)
        for _, k, _, _, pen in vs:
            kinds.setdefault(k, []).append(pen)
        rating = max(1, 5 - len(vs) // 2)
        if s['ps'] and (not r.get('rating') or str(rating) in str(r.get('rating'))):
            out.append({'pid': '%d|%d|%d' % (d['id'], ms(a), ms(b)), 'driver': d['name'], 'rating': rating, 'no_of_harsh_driving': 0,
                        'no_of_speeding': len(kinds.get('Speeding', [])), 'no_of_idling': len(kinds.get('Idling', [])),
                        'total_violation': len(vs), 'distance': s['dist'], 'distance_unit': 'km', 'adas_event': len(adas_events(d['vehicle_id'], a, b)),
                        'dms_event': 0, 'running': hm(s['run']), 'running_time_millis': int(s['run'] * 1000),
                        'popup_data': [{'violation_name': k, 'total_violation': len(p), 'total_penalty_point': sum(p),
                                        'average_penalty_point': sum(p) / len(p)} for k, p in kinds.items()]})
    return ok({'eco_driving_summary': out})

@on('getEcoDrivingDetail')
def eco_detail(r):
    did, a, b = str(r.get('pid')).split('|')
    s = stats(next(d for d in DB['drivers'] if d['id'] == int(did))['vehicle_id'], parse_dt(a), parse_dt(b))
    return ok({'eco_driving_detail': [{'date_time': fmt(p['t']), 'location': place(p['lat'], p['lon']), 'lat': p['lat'], 'lng': p['lon'],
                                       'violation': what, 'type': k, 'duration': hm(secs), 'penalty_point': pen, 'violation_timemillis': ms(p['t'])}
                                      for p, k, what, secs, pen in eco_violations(s)]})

# Activity reports from the track rows of the vehicles and dates sent.
BANDS = [(0, 20), (21, 40), (41, 60), (61, 80), (81, 100), (101, 120), (121, 140), (141, 160), (161, 180), (181, 200)]

@on('getSpeedvsDistanceReport')
def speed_vs_distance(r):
    def row(s):
        out = {'vehicle_id': str(s['v']['id']), 'vehicle_number': s['v']['no'], 'driver_name': dname(s['v']), 'total_distance': s['dist']}
        for lo, hi in BANDS:
            out['speed_%d_%d' % (lo, hi)] = round(sum(km(p, q) for p, q in zip(s['ps'], s['ps'][1:]) if p['speed'] and lo <= int(p['speed']) <= hi), 2)
        return out
    return per_vehicle(r, row)

@on('getDaywiseWorkHourReport')
def daywise_work(r):
    a, b = r.range()
    first = today().replace(day=1)
    days = [first + timedelta(days=i) for i in range(31) if (first + timedelta(days=i)).month == first.month]
    out = []
    for i in r.ids():
        work = [stats(i, max(a, d), min(b, d + timedelta(hours=23, minutes=59, seconds=59))) if d <= b and d + timedelta(days=1) > a else None for d in days]
        out.append({'vehicle_id': str(i), 'object': vehicle(i)['no'], 'distance_unit': 'km', 'day_wise_distance': [hm(s['run'] + s['idle']) if s else '00:00' for s in work],
                    'total_work_hour': hm(sum(s['run'] + s['idle'] for s in work if s))})
    return ok(out)

@on('getRagScoreReport')
def rag_score(r):
    def row(s):
        over = [(p, q) for p, q in zip(s['ps'], s['ps'][1:]) if p['speed'] > s['v'].get('speed_limit', 60)]
        pct = round(100.0 * sum(dur(x) for x in over) / s['run'], 1) if s['run'] else 0.0
        return {'vehicle_id': str(s['v']['id']), 'vehicle_number': s['v']['no'], 'driver_name': dname(s['v']) or s['v']['no'], 'distance': s['dist'],
                'highest_speed': s['max'], 'overspeed': pct, 'over_speeding_vs': pct, 'total_score': pct, 'driving_time': hm(s['run']),
                'over_speeding_time': hm(sum(dur(x) for x in over)), 'harsh_accel_o': 0, 'harsh_break_o': 0, 'harsh_cornering_o': 0}
    return per_vehicle(r, row)

@on('getEfficiencySummary')
def efficiency(r):
    def row(s):
        work = s['run'] + s['idle']
        return {'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'vehicle_name': s['v']['no'], 'vehicle_type': s['v']['type'],
                'vehicle_category': s['v']['type'], 'imei_no': s['v']['imei'], 'distance': s['dist'], 'running_duration': hm(s['run']),
                'idle_time': hm(s['idle']), 'stop_duration': hm(s['stop']), 'working_time': hm(work), 'avg_working_time': hm(work),
                'min_working_hrs': '08:00', 'efficiency': '%d%%' % min(100, 100 * work // (8 * 3600))}
    return per_vehicle(r, row)

# Alerts sent: an overspeed alert of a vehicle goes by e-mail / SMS through the overspeed rules (alert_rules) naming it.
def alert_rules_for(v, category='1'):
    return [a for a in coll('alert_rules') if str(a.get('alarm_category_id')) == category and str(v['id']) in str(a.get('vehicle_id')).split(',')]

@on('getSmsMailSummaryReport')
def sms_email(r):
    sent = {}
    for v, p in speed_alerts(r):
        for a in alert_rules_for(v):
            row = sent.setdefault(v['id'], {'vehicle_id': v['id'], 'object': v['no'], 'object_model': v['model'], 'object_brand': v['brand'],
                                            'sent_sms': 0, 'sent_email': 0})
            row['sent_sms'] += 1 if a.get('mobile_no') else 0
            row['sent_email'] += 1 if a.get('email') else 0
    return ok(list(sent.values()))

@on('getDriverAlertReport')
def driver_alerts(r):
    out = {}
    for v, p in speed_alerts(r):
        d = driver(v)
        if d:
            row = out.setdefault(d['id'], {'driver_id': d['id'], 'driver': d['name'], 'alert_type': 'Overspeed', 'alert_name': 'Overspeed',
                                           'alarm_category_id': 1, 'company_id': DB['company']['id'], 'no_of_alerts': 0, 'alert_duration': '00:00'})
            row['no_of_alerts'] += 1
    return ok(list(out.values()))

# Places: a stop within a POI's tolerance is a visit; geofence stays are runs of track points inside a fence, and the
# travel between two stays is a geofence trip (a base location trip when both fences are of the "Base" category).
@on('getPointOfInterestSummary')
def address_wise(r):
    a, b = r.range()
    types = [int(x) for x in re.findall(r'\d+', str(r.get('type_ids'))) if int(x) > 0]
    out = []
    for p in coll('pois'):
        stops = [(x, y) for i in r.ids() for x, y in stats(i, a, b)['stops'] if km(x, p) * 1000 <= max(p.get('tolerance', 100), 100)]
        if stops and (not types or p['type_id'] in types):
            out.append({'address_type_id': p['type_id'], 'address_category': p['type'], 'point_of_interest': p['name'],
                        'no_of_visits': len(stops), 'stop_duration': hm(sum(dur(x) for x in stops))})
    return ok(out)

def stays(ps, r=None, base=False):
    """(fence, first index, last index) of each run of the points inside a geofence (those sent, when any), in time order."""
    want = [int(x) for x in re.findall(r'\d+', str(r.get('geofence_ids'))) if int(x) > 0] if r else []
    out = []
    for g in coll('geofences'):
        if (not want or g['id'] in want) and (not base or g['category'] == 'Base'):
            start = None
            for n, p in enumerate(ps + [None]):
                if p and inside(p, g):
                    start = n if start is None else start
                elif start is not None:
                    out.append((g, start, n - 1))
                    start = None
    return sorted(out, key=lambda x: x[1])

def fence_trips(ps, r=None, base=False):
    s = stays(ps, r, base)
    return [(g, j, h, i) for (g, _, j), (h, i, _) in zip(s, s[1:])]

def seg_row(v, ps, i, j):
    """Distance and durations of ps[i..j] (points of one track read: a second read may place the demo day's times anew)."""
    s = {'run': 0, 'idle': 0, 'stop': 0, 'dist': 0.0}
    for p, q in zip(ps[i:j + 1], ps[i + 1:j + 1]):
        s[state(p)] += (q['t'] - p['t']).total_seconds()
        s['dist'] += km(p, q) if state(p) == 'run' else 0
    return {'vehicle_id': v['id'], 'vehicle_information': v['no'], 'vehicle_type': v['type'], 'running_km': round(s['dist'], 2), 'distance_unit': 'km',
            'output_scaling': 'km', 'running_duration': hm(s['run']), 'idle_duration': hm(s['idle']), 'total_stop_duration': hm(s['stop']),
            'stop_duration': hm(s['stop']), 'inactive_duration': '00:00'}

def tracks(r):
    a, b = r.range()
    return [(vehicle(i), stats(i, a, b)['ps']) for i in r.ids()]

@on('getFenceInsideTravel')
def fence_inside(r):
    return ok([dict(seg_row(v, ps, i, j), fence_name=g['name'], fence_enter_time=fmt(ps[i]['t']), fence_exit_time=fmt(ps[j]['t']),
                    duration=hm(dur((ps[i], ps[j])))) for v, ps in tracks(r) for g, i, j in stays(ps, r)])

@on('getFenceOutsideTravel')
def fence_outside(r):
    return ok([dict(seg_row(v, ps, j, i), fence_name=g['name'], fence_exit_time=fmt(ps[j]['t']), fence_enter_time=fmt(ps[i]['t']),
                    out_duration=hm(dur((ps[j], ps[i]))), fence_enter_odometer=0.0, fence_exit_odometer=0.0)
               for v, ps in tracks(r) for g, j, h, i in fence_trips(ps, r)])

@on('getGeofenceTripReportData')
def geofence_trips(r):
    return ok([dict(seg_row(v, ps, j, i), driver_name=dname(v), start_fence=g['name'], start_location=place(ps[j]['lat'], ps[j]['lon']),
                    start_time=fmt(ps[j]['t']), end_fence=h['name'], end_location=place(ps[i]['lat'], ps[i]['lon']), end_time=fmt(ps[i]['t']))
               for v, ps in tracks(r) for g, j, h, i in fence_trips(ps)])

def trip_groups(r, base=False):
    out = {}
    for v, ps in tracks(r):
        for g, j, h, i in fence_trips(ps, None, base):
            row = seg_row(v, ps, j, i)
            x = out.setdefault((v['id'], g['id'], h['id']), dict(row, vehicle_no=v['no'], n=0, dist=0.0, start_location=g['name'],
                                                                 end_location=h['name'], start_geofence=g['name'], end_geofence=h['name'],
                                                                 pid='%d-%d' % (g['id'], h['id'])))
            x['n'] += 1
            x['dist'] = round(x['dist'] + row['running_km'], 2)
    return [dict(x, no_of_visits=x['n'], no_of_trips=x['n'], running_km=x['dist'], distance=x['dist']) for x in out.values()]

@on('getGeofenceToGeofenceTripSummary')
def geofence_to_geofence(r):
    return ok(trip_groups(r))

@on('getVehicleGeofenceTripSummary')
def base_location_trips(r):
    return ok(trip_groups(r, True))

# Expenses (fleet.json "expenses" and those saved) per vehicle, type, and fuel; reminder acknowledgements per vehicle.
@on('vehicleCostReport')
def vehicle_cost(r):
    a, b = r.range()
    out = {}
    for x in exp_in(r):
        out[x['vehicle_id']] = out.get(x['vehicle_id'], 0.0) + x['amount']
    days = max((b - a).total_seconds() / 86400, 1)
    return ok([{'vehicle_info': vehicle(i)['no'], 'currency_unit': 'INR', 'cost_per_dist_1': '%.2f' % (amt / max(s['dist'], 1)),
                'cost_per_day_1': '%.2f' % (amt / days), 'cost_per_hour_1': '%.2f' % (amt / max((s['run'] + s['idle']) / 3600, 1))}
               for i, amt in out.items() for s in [stats(i, a, b)]])

@on('getExpenseSubTypeSummary')
def expense_types_summary(r):
    out = {}
    for x in exp_in(r):
        row = out.setdefault(x['type_id'], {'company_id': DB['company']['id'], 'company': DB['company']['name'], 'branch': DB['branches'][0]['name'],
                                            'expense_category_id': x['category_id'], 'expense_category': x['category'], 'expense_type_id': x['type_id'],
                                            'expense_type': x['type'], 'sub_type_id': 0, 'sub_type': '--', 'location_id': 0, 'total': 0.0})
        row['total'] += x['amount']
    return ok([dict(x, total_expense='%.2f' % x['total']) for x in out.values()])

@on('getFuelExpenseSummaryData')
def fuel_expense(r):
    a, b = r.range()
    out = {}
    for x in exp_in(r):
        if x['type'] == 'Fuel':
            out[x['vehicle_id']] = out.get(x['vehicle_id'], 0.0) + x['amount']
    rows = []
    for i, amt in out.items():
        s = stats(i, a, b)
        litres = sum(float(l) for l in re.findall(r'([\d.]+)\s*l\b', ' '.join(e.get('description', '') for e in coll('expenses') if e['vehicle_id'] == i)))
        rows.append({'pid': str(i), 'vehicle_id': i, 'vehicle_info': vehicle(i)['no'], 'fuel_expense': amt, 'filled_qty': litres, 'travelled_distance': s['dist'],
                     'approx_mileage': '%.2f' % (s['dist'] / litres if litres else 0), 'cost_Per_Mile_Or_Kilometer': round(amt / max(s['dist'], 1), 2),
                     'total_travel_duration': hm(s['run']), 'total_idle_duration': hm(s['idle']), 'fuel_unit': 'l', 'distance_unit': 'km', 'currency_unit': 'INR'})
    return ok(rows)

@on('getAcknowledgementHistory')
def ack_history(r):
    out = {}
    for m in coll('reminders'):
        for i in [int(x) for x in str(m.get('vehicle_ids', '')).split(',') if x.strip()]:
            v = vehicle(i)
            if v and i in r.ids():
                row = out.setdefault(i, {'vehicle_id': i, 'vehicle_number': v['no'], 'vehicle_type': v['type'], 'before_due': 0, 'on_time': 0, 'after_due': 0, 'descript': ''})
                row['on_time'] += 1 if m.get('acks', {}).get(str(i)) else 0
    return ok(list(out.values()))

# Jobs (fleet.json "jobs") per vehicle and per driver; a job's fuel from the fuel rows of its vehicle (fuel_level).
def job_counts(rows):
    return {'allocated_job': len(rows), 'total_jobs': len(rows), 'job_cost': 0.0, 'distance_unit': 'km', 'distance': round(sum(s['dist'] for _, _, _, _, s, _ in rows), 2),
            'completed_without_error': sum(j['status'] == 'Completed' and seen == len(j['points']) for j, _, _, _, _, seen in rows),
            'completed_with_error': sum(j['status'] == 'Completed' and seen < len(j['points']) for j, _, _, _, _, seen in rows),
            'failed': sum(j['status'] == 'Failed' for j, *_ in rows), 'total_alert': sum(s['over'] for _, _, _, _, s, _ in rows)}

@on('getTrakzeeVehicleJobSummaryReport')
def vehicle_jobs(r):
    rows = job_rows(r)
    return ok([dict(job_counts(mine), pid=str(v['id']), object=v['no'], object_type=v['type'])
               for v in live_vehicles() for mine in [[x for x in rows if x[1]['id'] == v['id']]] if mine])

@on('getTrakzeeDriverJobSummaryReport')
def driver_jobs(r):
    want = [int(x) for x in re.findall(r'\d+', str(r.get('driver_ids'))) if int(x) > 0]
    rows = job_rows(r)
    return ok([dict(job_counts(mine), pid=str(d['id']), driver=d['name']) for d in DB['drivers'] if not want or d['id'] in want
               for mine in [[x for x in rows if x[0].get('driver_id') == d['id']]] if mine])

@on('getDriverData')
def drivers_list(r):
    return ok([{'driver_id': d['id'], 'driver_name': d['name'], 'id': d['id'], 'name': d['name']} for d in DB['drivers']])

@on('getTrakzeeJobList')
def job_list(r):
    return ok([{'job_id': j['id'], 'job_name': j['name'], 'id': j['id'], 'name': j['name']} for j in coll('jobs')])

@on('getTrakzeeActualJobFuelSummaryReport')
def job_fuel(r):
    want = [int(x) for x in re.findall(r'\d+', str(r.get('job_ids'))) if int(x) > 0]
    out = []
    for j, v, t0, t1, s, seen in job_rows(r):
        if str(v['id']) in DB.get('fuel', {}) and (not want or j['id'] in want):
            used = round(fuel_level(v['id'], t0) - fuel_level(v['id'], t1), 1)
            out.append(dict(job_counts([(j, v, t0, t1, s, seen)]), pid=str(j['id']), job_name=j['name'], approx_distance=s['dist'],
                            est_fuel_consumption=used, actual_fuel_consumption=used, est_fuel_cost=0.0))
    return ok(out)

# School bus trips (fleet.json "school_trips"): a stop is visited when the bus came within 300 m in the trip's window.
def school_rows(r):
    a, b = r.range()
    out = []
    for j in coll('school_trips'):
        v, (t0, t1) = vehicle(j['vehicle_id']), window(j)
        if v['id'] in r.ids() and a <= t0 <= b:
            s = stats(v['id'], t0, t1)
            hit = [next((x for x in s['ps'] if km(x, {'lat': la, 'lon': lo}) < 0.3), None) for _, la, lo, _ in j['stops']]
            out.append((j, v, t0, t1, s, hit))
    return out

def ends(s):
    p, q = (s['ps'][0], s['ps'][-1]) if s['ps'] else (None, None)
    return (fmt(p['t']) if p else '', place(p['lat'], p['lon']) if p else '', fmt(q['t']) if q else '', place(q['lat'], q['lon']) if q else '')

@on('getSchoolBusActualTripSummaryStartAndEndCode')
def school_trip_status(r):
    out = []
    for j, v, t0, t1, s, hit in school_rows(r):
        st, sl, et, el = ends(s)
        seen = sum(1 for h in hit if h)
        out.append({'pid': str(j['id']), 'vehicle': v['no'], 'col4': j['name'] + '-PICKUP', 'col5': st, 'col6': sl, 'col7': et, 'col8': el,
                    'col9': len(hit) - seen, 'col10': seen, 'col11': len(hit), 'col12': 0, 'col13': s['dist'], 'col14': '00:00',
                    'col15': 'Completed' if j['status'] in (2, 4, 5) else 'Running', 'trip_status_id': j['status'], 'col16': '0',
                    'school': DB['company']['name'], 'branch': DB['branches'][0]['name'], 'col18': ''})
    return ok(out)

@on('getSmartSchoolTripsSummaryStartAndEndCode')
def school_trips_summary(r):
    out = []
    for j, v, t0, t1, s, hit in school_rows(r):
        st, sl, et, el = ends(s)
        on_time = sum(1 for h, (_, _, _, eta) in zip(hit, j['stops']) if h and h['t'] <= clock(eta))
        out.append({'pid': str(j['id']), 'col3': j['name'] + '-PICKUP', 'col4': dname(v), 'start_location': sl, 'end_location': el,
                    'col7': on_time, 'col8': sum(1 for h in hit if h) - on_time, 'col9': len(hit), 'col10': s['dist'], 'alert_info': str(s['over']),
                    'col1': DB['company']['name'], 'col2': DB['branches'][0]['name']})
    return ok(out)

@on('getSchoolBusTripAttendanceSummaryStartAndEndCode')
def school_attendance(r):
    out = []
    for j, v, t0, t1, s, hit in school_rows(r):
        st, sl, et, el = ends(s)
        present = sum(1 for *_, status in j['students'] if status == 1)
        out.append({'trip_atttendance_id': str(j['id']), 'vehicle': v['no'], 'trip_type': j['name'] + '-PICKUP', 'attendence_trip_start': st,
                    'start_location': sl, 'attendence_trip_end': et, 'end_location': el, 'driver': dname(v), 'total_present': present,
                    'total_absent': len(j['students']) - present, 'attendance': len(j['students']), 'school': DB['company']['name'],
                    'branch': DB['branches'][0]['name']})
    return ok(out)

@on('getSchoolBusVehicleTripSummaryStartAndEndCode')
def school_vehicle_trips(r):
    out = {}
    for j, v, t0, t1, s, hit in school_rows(r):
        late = any(h and h['t'] > clock(eta) for h, (_, _, _, eta) in zip(hit, j['stops']))
        row = out.setdefault(v['id'], {'actual_Trip_id_pk': str(v['id']), 'vehicle': v['no'], 'plate_number': v['no'], 'col4': dname(v), 'total': 0,
                                       'on': 0, 'late': 0, 'alerts': 0, 'total_distance': 0.0, 'col1': DB['company']['name'],
                                       'locationName': DB['branches'][0]['name'], 'output_scaling': 'km'})
        row['total'] += 1
        row['late' if late else 'on'] += 1
        row['alerts'] += s['over']
        row['total_distance'] = round(row['total_distance'] + s['dist'], 2)
    return ok([dict(x, on_time=str(x['on']), delay=str(x['late']), total_alert=str(x['alerts'])) for x in out.values()])

@on('getSchoolBusUnplandeUsageSummaryStartAndEndCode')
def school_unplanned(r):
    a, b = r.range()
    out = []
    for v in (vehicle(i) for i in r.ids()):
        plans = [window(j) for j in coll('school_trips') if j['vehicle_id'] == v['id']]
        runs = [(p, q, path) for p, q, path in stats(v['id'], a, b)['trips'] if plans and not any(t0 <= p['t'] <= t1 for t0, t1 in plans)]
        if runs:
            out.append({'actual_Trip_id_pk': str(v['id']), 'vehicle': v['no'], 'driver': dname(v), 'total_trips': len(runs), 'output_scaling': 'km',
                        'distance': round(sum(path_dist(path) for _, _, path in runs), 2), 'duration': hm(sum(dur((p, q)) for p, q, _ in runs))})
    return ok(out)

# EV battery of the vehicles with "battery" rows ('HH:MM percent charging'): a charging session is a run of charging rows,
# lasting until the next row.
def battery(v, a, b):
    rows = [(clock(x[0]), int(x[1]), x[2] == '1') for x in (row.split() for row in v.get('battery', []))]
    return [x for x in rows if a <= x[0] <= b]

def sessions(rows, charging):
    out, cur = [], None
    for (t, pct, ch), nxt in zip(rows, rows[1:] + [None]):
        if ch == charging:
            cur = cur or [t, pct]
        if cur and (nxt is None or nxt[2] != charging):
            out.append((cur[0], nxt[0] if nxt else t, cur[1]))
            cur = None
    return out

def battery_vehicles(r):
    a, b = r.range()
    return [(s, battery(s['v'], a, b)) for i in r.ids() for s in [stats(i, a, b)] if battery(s['v'], a, b)]

@on('getObjectChargingPatternReport', 'getObjectChargingPatternReport ')
def charging_pattern(r):
    names = ['zero_to_ten', 'ten_to_twenty', 'twenty_to_thirty', 'thirty_to_foruty', 'forty_to_fifty', 'fifty_to_sixty', 'sixty_to_seventy',
             'seventy_to_eighty', 'eighty_to_ninety', 'ninety_to_hundred']
    out = []
    for s, rows in battery_vehicles(r):
        row = dict({n: '0' for n in names}, vehicle_id=s['v']['id'], vehicle_info=s['v']['no'])
        for _, _, pct in sessions(rows, True):
            n = names[min(pct // 10, 9)]
            row[n] = str(int(row[n]) + 1)
        out.append(row)
    return ok(out)

@on('getBatteryChargeDischargeHistoryReport', 'getBatteryChargeDischargeHistoryReport ')
def charge_discharge(r):
    return ok([{'vehicle_id': s['v']['id'], 'vehicle_info': s['v']['no'], 'total_charging_event': str(len(sessions(rows, True))),
                'total_discharging_event': str(len(sessions(rows, False))), 'distance': s['dist'], 'running': hm(s['run']), 'idle': hm(s['idle']),
                'stop': hm(s['stop']), 'inactive': hm(s['inactive']), 'min_charging_event': str(len(sessions(rows, True))),
                'max_charging_event': str(len(sessions(rows, True))), 'total_charging_alarm': '0', 'total_discharging_alarm': '0'}
               for s, rows in battery_vehicles(r)])

@on('getBatteryTripReport')
def battery_trips(r):
    return ok([{'vehicle_id': s['v']['id'], 'vehicle_info': s['v']['no'], 'vehicle_type': s['v']['type'], 'total_running_duration': hm(s['run']),
                'total_idle_duration': hm(s['idle']), 'total_stop_duration': hm(s['stop']), 'inactive': hm(s['inactive']), 'avg_speed': s['avg'],
                'max_speed': s['max'], 'no_of_trip': len(s['trips']), 'no_of_charging': len(sessions(rows, True)), 'alert_hidden': str(s['over']),
                'charging_duration': hm(sum((q - p).total_seconds() for p, q, _ in sessions(rows, True))), 'total_running_km': s['dist']}
               for s, rows in battery_vehicles(r)])

@on('getEVParameterReport')
def ev_parameters(r):
    out = []
    for s, rows in battery_vehicles(r):
        t, pct, ch = rows[-1]
        p = min(points(s['v']['id']), key=lambda x: abs((x['t'] - t).total_seconds()))
        out.append({'vehicle_id': s['v']['id'], 'vehicle': s['v']['no'], 'last_data': fmt(t), 'location': place(p['lat'], p['lon']),
                    'ignition_status': 'ON' if p['ign'] else 'OFF', 'power_status': 'ON', 'gps_status': 'ON', 'speed': str(int(p['speed'])),
                    'battery_percentage': str(pct), 'battery_voltage': '', 'parameter_data': {'param_1': str(pct), 'param_2': 'Charging' if ch else 'Discharging'}})
    return ok(out)

# Tyre pressure of the vehicles with "tpms" rows ('axle position psi C'): under 100 psi is low, over 120 high, over 60 C hot.
@on('getVehicleTirePressureReport')
def tire_pressure(r):
    out = []
    for v in (vehicle(i) for i in r.ids()):
        ts = [x.split() for x in v.get('tpms', [])]
        if ts:
            out.append({'pid': str(v['id']), 'object': v['no'], 'object_type': v['type'], 'imei_no': int(v['imei']), 'total_tires': len(ts),
                        'total_tpms_sensor': str(len(ts)), 'low_pressure': str(sum(int(x[2]) < 100 for x in ts)),
                        'high_pressure': str(sum(int(x[2]) > 120 for x in ts)), 'high_temperature': str(sum(int(x[3]) > 60 for x in ts)),
                        'low_battery_voltage': '0'})
    return ok(out)

# Fuel reports over the fuel rows (fleet.json "fuel") and helpers (sensor_vehicles, fuel_totals, fuel_level, fuel_events).
def fuel_rows(r, row):
    out = []
    for s, a, b in sensor_vehicles(r, 'fuel'):
        start, end, fill, drain, used = fuel_totals(s, a, b)
        out.append(row(s, a, b, start, end, fill, drain, used))
    return ok(out)

@on('getFuelStatusReport')
def fuel_status(r):
    def row(s, a, b, start, end, fill, drain, used):
        p, tank = last_pos(s['v']), DB['fuel'][str(s['v']['id'])]['tank']
        level = fuel_level(s['v']['id'], min(now(), b))
        return {'vehicle_id': str(s['v']['id']), 'vehicle_number': s['v']['no'], 'vehicle_type': s['v']['type'], 'status': s['v']['status'],
                'lat': p['lat'], 'lng': p['lon'], 'location': place(p['lat'], p['lon']), 'port': 'Analog 1', 'tank_number': 1, 'tank_capacity': tank,
                'last_data_time': fmt(p['t']), 'last_data_time_milli': ms(p['t']), 'fuel_level': round(100.0 * level / tank, 1), 'approx_fuel': level}
    return fuel_rows(r, row)

@on('getEventWiseFuelUsageSummaryReport')
def fuel_event_wise(r):
    return fuel_rows(r, lambda s, a, b, start, end, fill, drain, used: {
        'vehicle_id': s['v']['id'], 'object': s['v']['no'], 'start_fuel': start, 'ending_volume': end, 'refill_volume': fill,
        'pilfrage_volume': drain, 'fuel_usage': used, 'distance_covered': s['dist'], 'fuel_mileage': per_litre(s['dist'], used)})

@on('getFillDrain')
def fuel_fill_drain(r):
    return fuel_rows(r, lambda s, a, b, start, end, fill, drain, used: {
        'vehicle_id': s['v']['id'], 'vehicle_number': s['v']['no'], 'running': hm(s['run']), 'idle': hm(s['idle']), 'stop': hm(s['stop']),
        'inactive': hm(s['inactive']), 'distance': s['dist'], 'max_stoppage': hm(max((dur(x) for x in s['stops']), default=0)),
        'fuel_consumed': used, 'fill': '%.1f' % fill, 'drain': '%.1f' % drain, 'last_fuel_level': '%.1f' % end, 'start_fuel_lit': '%.1f' % start,
        'fuel_mileage': per_litre(s['dist'], used), 'idle_consumed': 0.0, 'sensor_brand': '', 'sensor_model': '', 'sensor_model_type': 'Analog',
        'sensor_imei': s['v']['imei'], 'pin': 'Analog 1', 'date_of_installation': ''})

@on('getFuelEconomySummary')
def fuel_economy(r):
    return fuel_rows(r, lambda s, a, b, start, end, fill, drain, used: {
        'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'vehicle_type': s['v']['type'], 'sped_unit': 'km/h', 'work_hours': hm(s['run'] + s['idle']),
        'start_level': start, 'end_level': end, 'avg_speed': s['avg'], 'max_speed': s['max'], 'fill': fill, 'drain': drain, 'consumption': used,
        'no_fill': sum(1 for x, y in fuel_events(s['v']['id'], a, b) if y[1] > x[1]), 'no_drain': sum(1 for x, y in fuel_events(s['v']['id'], a, b) if y[1] < x[1]),
        'mileage_distance': per_litre(s['dist'], used), 'mileage_duration': round(used / max((s['run'] + s['idle']) / 3600, 1 / 60), 2),
        'fuel_unit': 'l', 'distance_unit': 'km', 'total_load': 0, 'distance': s['dist']})

@on('getFuelTripSummary')
def fuel_trips(r):
    return fuel_rows(r, lambda s, a, b, start, end, fill, drain, used: {
        'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'vehicle_type': s['v']['type'], 'sped_unit': 'km/h', 'driver': dname(s['v']),
        'from_millis': ms(a), 'to_millis': ms(b), 'imei_no': s['v']['imei'], 'distance': s['dist'], 'running_time': hm(s['run']), 'idle_time': hm(s['idle']),
        'stop_time': hm(s['stop']), 'first_ignition': fmt(s['first_on']['t']) if s['first_on'] else '--', 'avg': s['avg'], 'max': s['max'],
        'last_ignition': fmt(s['last_off']['t']) if s['last_off'] else '--', 'overspeed': s['over'], 'total_trips': len(s['trips']), 'alerts': s['over'],
        'fuel_usage': used, 'fuel_cost': 0, 'fuel_unit': 'l', 'distance_unit': 'km', 'currency_unit': 'INR',
        'first_location': place(s['first_on']['lat'], s['first_on']['lon']) if s['first_on'] else '--',
        'last_location': place(s['last_off']['lat'], s['last_off']['lon']) if s['last_off'] else '--'})

@on('getTrakzeeFuelConsumption')
def fuel_consumption(r):
    return fuel_rows(r, lambda s, a, b, start, end, fill, drain, used: {
        'vehicle_id': s['v']['id'], 'vehicle_number': s['v']['no'], 'distance': s['dist'], 'working_duration': hm(s['run'] + s['idle']),
        'idle_duration': hm(s['idle']), 'fuel_waste': 0.0, 'distance_based_mileage': per_litre(s['dist'], used), 'fuel_distance': used,
        'hour_based_mileage': round(used / max((s['run'] + s['idle']) / 3600, 1 / 60), 2), 'consumption_based_on_distance_mileage': used,
        'consumption_based_on_duration_mileage': used})

@on('getFuelAbnormalSummary')
def fuel_abnormal(r):
    return fuel_rows(r, lambda s, a, b, start, end, fill, drain, used: {
        'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'vehicle_type': s['v']['type'], 'speed_unit': 'km/h', 'work_hours': hm(s['run'] + s['idle']),
        'fuel_unit': 'l', 'distance_unit': 'km', 'distance': s['dist'], 'consumption': used, 'predefine_mileage_distance': 0,
        'predefine_mileage_duration': 0, 'actual_distance_mileage': per_litre(s['dist'], used), 'no_variation': 0,
        'actual_duration_mileage': round(used / max((s['run'] + s['idle']) / 3600, 1 / 60), 2), 'distance_variation_percentage': 0,
        'duration_variation_percentage': 0, 'total_load': 0})

@on('getWorkHourVsFuelMileage')
def work_hour_vs_fuel(r):
    def row(s, a, b, start, end, fill, drain, used):
        out = {'vehicle_id': s['v']['id'], 'vehicle_information': s['v']['no'], 'date': a.strftime('%d-%m-%Y'), 'work_hour': hm(s['run'] + s['idle']),
               'fuel_consumption': used, 'avg': per_litre(s['dist'], used)}
        for n in range(12):
            t0 = a.replace(hour=0, minute=0, second=0) + timedelta(hours=2 * n)
            part = [(p, q) for p, q in zip(s['ps'], s['ps'][1:]) if t0 <= p['t'] < t0 + timedelta(hours=2) and state(p) != 'stop']
            out['work_hour_%d' % n] = hm(sum(dur(x) for x in part))
        return out
    return fuel_rows(r, row)

@on('getFuelDashboard')
def fuel_dashboard(r):
    return fuel_rows(r, lambda s, a, b, start, end, fill, drain, used: {
        'vehicle_no': s['v']['no'], 'fuel_consumed': '%.1f' % used, 'fuel_filled': '%.1f' % fill, 'fuel_drained': '%.1f' % drain})

# ADAS/DMS event counts per camera vehicle and per driver (the fleet's ADAS events; no DMS camera in the demo fleet).
@on('getSummaryVehicleEvent')
def adas_dms_objects(r):
    a, b = r.range()
    return ok([{'vehicle_number': v['no'], 'vehicle_id': v['id'], 'vehicle_ids': str(v['id']), 'entity_id': str(v['id']),
                'adas_event_count': len(adas_events(v['id'], a, b)), 'dms_event_count': 0}
               for v in (vehicle(i) for i in r.ids()) if adas_events(v['id'], a, b)])

@on('getSummaryDriverEvent')
def adas_dms_drivers(r):
    a, b = r.range()
    return ok([{'driver': d['name'], 'driver_id': d['id'], 'driver_ids': str(d['id']), 'entity_id': str(d['id']),
                'adas_event_count': len(adas_events(d['vehicle_id'], a, b)), 'dms_event_count': 0}
               for d in picked_drivers(r) if adas_events(d['vehicle_id'], a, b)])

# RPM now of the vehicles whose OBD readings (fleet.json "obd") include the engine RPM.
@on('getRPMStatusReport')
def rpm_status(r):
    out = []
    for v in (vehicle(i) for i in r.ids()):
        rpm = next((o for o in v.get('obd', []) if o[1] == 'engine_rpm'), None)
        if rpm:
            p = last_pos(v)
            out.append({'vehicle': v['no'], 'vehicle_type': v['type'], 'vehicle_status': v['status'], 'rpm_value': rpm[3], 'port': 'OBD',
                        'rpm_calibration_id': str(rpm[0]), 'location': place(p['lat'], p['lon']), 'last_data_time': fmt(p['t']) if p['t'] else ''})
    return ok(out)

# E-lock status of the vehicles with an "elock" (elock_rows) and its violations (its "violations" rows, 'HH:MM kind' with
# kind a field of the summary); system log and sent commands.
@on('getElockStatusSummary')
def elock_status(r):
    out = []
    for v in (vehicle(i) for i in r.ids()):
        if v.get('elock') and elock_rows(v):
            t, s = elock_rows(v)[-1]
            p = last_pos(v)
            out.append({'vehicle_name': v['no'], 'lat': p['lat'], 'lon': p['lon'], 'date': t.strftime('%d-%m-%Y'), 'time': t.strftime('%H:%M:%S'),
                        'location': place_at(v, t), 'battery_status': 'Normal', 'battery_status_percentage': str(v['elock']['battery']),
                        'lock_status': 1 if s == 'Locked' else 0})
    return ok(out)

ELOCK_VIOLATIONS = ('wrong_password_attempts', 'unlock_attempts', 'unauthorized_password_attempts', 'open_back_cap_attempts',
                    'steel_pipe_cut_attempts', 'tamper_event', 'motor_fault')

def elock_seen(v, a, b):
    """The kinds of the e-lock's violations in a..b gone by (the tooltip's card counts today's)."""
    return [k for t, k in (x.split() for x in v['elock'].get('violations', [])) if k in ELOCK_VIOLATIONS and a <= clock(t) <= min(b, now())]

@on('getElockViolationSummary')
def elock_violations(r):
    a, b = r.range()
    out = []
    for v in (vehicle(i) for i in r.ids()):
        if v.get('elock'):
            seen = elock_seen(v, a, b)
            out.append(dict({k: str(seen.count(k)) for k in ELOCK_VIOLATIONS}, vehicle_id=str(v['id']), vehicle_name=v['no']))
    return ok(out)

@on('getSystemLogSummaryData')
def system_log(r):
    a, b = r.range()
    out = []
    for v in (vehicle(i) for i in r.ids()):
        for p in points(v['id']):
            if a <= p['t'] <= min(b, now()):
                out.append({'VEHICLE_ID': str(v['id']), 'VEHICLE_TYPE': v['type'], 'VEHICLE_NO': v['no'], 'DATA_RECEIVED_DATE': p['t'].strftime('%d-%m-%Y'),
                            'DATA_RECEIVED_TIME': p['t'].strftime('%H:%M:%S'), 'DATA_ACTUAL_DATE': p['t'].strftime('%d-%m-%Y'),
                            'DATA_ACTUAL_TIME': p['t'].strftime('%H:%M:%S'), 'ERROR_STATUS': [{'ERROR_ID': '0', 'ERROR_MSG': 'Valid data'}], 'ERROR_ID': '0', 'ERROR_MSG': 'Valid data',
                            'DATA_STRING': '%s,%s,%.4f,%.4f,%d,%d' % (v['imei'], fmt(p['t']), p['lat'], p['lon'], p['speed'], p['ign'])})
    return ok(out)

@on('getSendCommandData')
def sent_commands(r):
    a, b = r.range()
    out = []
    for s in coll('schedule_commands'):
        t = clock(s['execution_time']) if s.get('execution_time') else parse_dt(s.get('execution_date'))  # daily at a time, or once
        for i in [int(x) for x in re.findall(r'\d+', str(s.get('vehicle_id')))]:
            if vehicle(i) and i in r.ids() and t and a <= t <= min(b, now()):
                out.append({'vehicle_id': i, 'schedule_command_id': str(s['schedule_command_id']), 'object': vehicle(i)['no'],
                            'type': str(s.get('type') or 'gprs').upper(), 'device_type': device_name(s.get('device_id')),
                            'device_command': next((c[2] for c in DB['commands'] if c[0] == int(s.get('command_id', 0))), ''),
                            'schedule_for': dict(SCHEDULE_FOR).get(str(s.get('schedule_for')), ''), 'sent_time': fmt(t),
                            'command_status': 'Sent', 'reason': ''})
    return ok(out)

# Temperature, digital port, analog, RFID, immobilize and RPM reports from fleet.json "temperature" (a vehicle's port and
# 'HH:MM C' rows), "digital_ports" (port: 'HH:MM 1|0' rows), "analog" (port: 'HH:MM value' rows), "rfid" ('HH:MM tag In|Out
# holder'), "immobilize" (SIM and 'HH:MM state via' events) and "rpm" ('HH:MM rpm'); vehicles without rows have no such
# sensor. The temperature detail screens send only the id of the row
# they come from, so that id is 'vehicle:from ms:to ms'.
DEG_C = '°C'

def temp_rows(vid, a, b):
    return [(t, float(c)) for t, c in sensor('temperature', vid, a, b)]

def temp_at(vid, t):
    """The vehicle's reading nearest to t."""
    return min(temp_rows(vid, today(), today() + timedelta(days=1)), key=lambda x: abs((x[0] - t).total_seconds()))[1]

def temp_id(vid, a, b):
    return '%d:%d:%d' % (vid, ms(a), ms(b))

def temp_of(r, *names):
    vid, a, b = (int(x) for x in str(r.get(*names)).split(':'))
    return vid, datetime.fromtimestamp(a / 1000, UTC), datetime.fromtimestamp(b / 1000, UTC)

def temp_totals(vid, a, b):
    cs, s = [c for _, c in temp_rows(vid, a, b)], stats(vid, a, b)
    p, q = (s['ps'][0], s['ps'][-1]) if s['ps'] else (last_pos(s['v']),) * 2
    return {'average_temperature': round(sum(cs) / len(cs), 1), 'min_temperature': min(cs), 'max_temperature': max(cs),
            'distance': s['dist'], 'distance_unit': 'km', 'temperature_unit': DEG_C, 'port_id': 1, 'vehicle_id': vid,
            'start_location': place(p['lat'], p['lon']), 'start_lat': p['lat'], 'start_lng': p['lon'],
            'end_location': place(q['lat'], q['lon']), 'end_lat': q['lat'], 'end_lng': q['lon']}

def temp_days(vids, a, b):
    """(vehicle, day start, day end) within [a, b], for each day a vehicle has readings."""
    days = [(max(a, d), min(b, d + timedelta(days=1, seconds=-1))) for n in range((b - a).days + 2)
            for d in [a.replace(hour=0, minute=0, second=0, microsecond=0) + timedelta(days=n)] if d <= b]
    return [(vehicle(vid), x, y) for vid in vids if str(vid) in DB.get('temperature', {}) for x, y in days if temp_rows(vid, x, y)]

def temp_readings(vid, a, b):
    ac = DB.get('ac', {}).get(str(vid))
    return [{'date_n_time': fmt(t), 'temperature_value': c, 'temperature_unit': DEG_C, 'ignition_status': 'ON' if p['ign'] else 'OFF',
             'ac_status': ({'1': 'ON', '0': 'OFF'}[st[-1][1]] if st else '--') if ac else '--', 'speed': p['speed'],
             'start_location': place(p['lat'], p['lon']), 'lat': p['lat'], 'lng': p['lon'], 'lon': p['lon']}
            for t, c in temp_rows(vid, a, b) for p in [track_at(vid, t)] for st in [sensor('ac', vid, today(), t)]]

@on('getMobileTemperatureSummaryFromStartCode')
def temp_summary(r):
    return ok([dict(t, temprature_summary_pk=temp_id(v['id'], a, b), object_id=str(v['id']), object_name=v['no'], vehicle_info=v['no'],
                    port=DB['temperature'][str(v['id'])]['port'], humidity_port_name='', min_temprature=t['min_temperature'],
                    max_temprature=t['max_temperature'])
               for s, a, b in sensor_vehicles(r, 'temperature') for v in [s['v']] if temp_rows(v['id'], a, b) for t in [temp_totals(v['id'], a, b)]])

@on('getMobileTemperatureDetailFromStartCode')
def temp_detail(r):
    vid, a, b = temp_of(r, 'entityId')
    return ok([dict(temp_totals(vid, x, y), temprature_detail_summary_pk=temp_id(vid, x, y), date=x.strftime('%d-%m-%Y'),
                    port_name=DB['temperature'][str(vid)]['port'], average_humidity='--', min_humidity='--', max_humidity='--')
               for v, x, y in temp_days([vid], a, b)])

@on('getMobileTemperatureDetailSummaryFromStartCode')
def temp_readings_of_day(r):
    return ok(temp_readings(*temp_of(r, 'device_asset_id')))

@on('getTemperatureStatus')
def temp_status(r):
    out = []
    for s, _, _ in sensor_vehicles(r, 'temperature'):
        vid = s['v']['id']
        t, c = temp_rows(vid, today(), now())[-1]
        p = track_at(vid, t)
        out.append({'vehicle_id': vid, 'vehicle_information': s['v']['no'], 'port': DB['temperature'][str(vid)]['port'],
                    'temprature_value': c, 'last_update_time': fmt(t), 'location': place(p['lat'], p['lon'])})
    return ok(out)

@on('getTemperatureDailySummary')
def temp_daily(r):
    return ok([dict(temp_totals(v['id'], x, y), vehicle_number=v['no'], port=DB['temperature'][str(v['id'])]['port'],
                    temprature_detail_summary_pk=temp_id(v['id'], x, y), date=x.strftime('%d-%m-%Y')) for v, x, y in temp_days(r.ids(), *r.range())])

@on('getTemperatureDailySummaryDetail')
def temp_daily_detail(r):
    return ok(temp_readings(*temp_of(r, 'report_entity_id')))

# Job temperature: the jobs of vehicles with temperature rows; a check point's arrival and departure are the job vehicle's
# first and last track rows within 1 km of it (checkpoints above).
@on('getJobTemperatureSummaryReport')
def job_temp_summary(r):
    want = [int(x) for x in re.findall(r'\d+', str(r.get('job_ids'))) if int(x) > 0]
    out = []
    for j, v, t0, t1, s, seen in job_rows(r):
        if str(v['id']) in DB.get('temperature', {}) and (not want or j['id'] in want):
            p, q = (s['ps'][0]['t'], s['ps'][-1]['t']) if s['ps'] else (t0, t1)
            cs = [c for _, c in temp_rows(v['id'], t0, t1)] or [temp_at(v['id'], t0)]
            out.append({'pid': str(j['id']), 'job_name': j['name'], 'status': j['status'], 'estimated_start': fmt(t0), 'estimated_end': fmt(t1),
                        'actual_start_time': fmt(p), 'actual_end': fmt(q) if j['status'] == 'Completed' else '--',
                        'start_temperature': temp_at(v['id'], p), 'end_temperature': temp_at(v['id'], q), 'avg_temperature': round(sum(cs) / len(cs), 1),
                        'distance': s['dist'], 'duration': hm(dur(({'t': p}, {'t': q}))), 'total_checkpoints': len(j['points']),
                        'visited_checkpoints': seen, 'missed_checkpoints': len(j['points']) - seen, 'vehicle': v['no'], 'vehicle_type': v['type'],
                        'driver': dname(v), 'alerts': s['over'], 'vehicle_id': v['id'], 'speed_unit': 'km', 'temperature_unit': DEG_C,
                        'start_time_millis': ms(t0), 'end_time_millis': ms(t1)})
    return ok(out)

@on('getJobTemperatureDetailReport')
def job_temp_detail(r):
    j = next((j for j in coll('jobs') if j['id'] == r.int('entity_id')), None)
    if not j:
        return fail('Job not found')
    out = []
    for p, near in checkpoints(j):
        x = {'check_point': p['name'], 'location_name': place(p['lat'], p['lon']), 'lat': p['lat'], 'lng': p['lon'], 'pid': str(p['id']),
             'checkpoint_state': 'Visited' if near else 'Missed', 'temperature_unit': DEG_C}
        if near:
            ta, td = temp_at(j['vehicle_id'], near[0]['t']), temp_at(j['vehicle_id'], near[-1]['t'])
            x.update(actual_arrival=fmt(near[0]['t']), actual_departure=fmt(near[-1]['t']), actual_halt=hm(dur((near[0], near[-1]))),
                     arrival_temperature=str(ta), departure_temperature=td, difference_of_temperature=round(td - ta, 1))
        out.append(x)
    return ok(out)

def port_spells(rows, a, b):
    """Each 'HH:MM state' row within [a, b] lasts until the next one (or the end of the range, or now): (time, state, seconds)."""
    ev = [(t, st) for t, st in ((clock(x[:5]), x[6:]) for x in rows) if a <= t <= b]
    return [(t, st, ((nxt[0] if nxt else min(b, now())) - t).total_seconds()) for (t, st), nxt in zip(ev, ev[1:] + [None])]

@on('getDigitalPortSummary')
def digital_ports(r):
    (a, b), out = r.range(), []
    for vid in r.ids():
        ports = []
        for n, (port, rows) in enumerate(DB.get('digital_ports', {}).get(str(vid), {}).items(), 1):
            sp = port_spells(rows, a, b)
            on_, off = [d for _, st, d in sp if st == '1'], [d for _, st, d in sp if st != '1']
            ports.append({'PORT': port, 'PORT_NO': str(n), 'EVENTS': str(len(sp)), 'NO_OF_OPEN': len(on_), 'OPEN_DURATION': hm(sum(on_)),
                          'NO_OF_CLOSE': len(off), 'CLOSE_DURATION': hm(sum(off))})
        if ports:
            v = vehicle(vid)
            out.append({'VEHICLE_ID': vid, 'VEHICLE_NO': v['no'], 'DRIVER_NAME': dname(v), 'TOTAL_ATTACHED_PORTS': str(len(ports)),
                        'TOTAL_EVENTS': str(sum(int(p['EVENTS']) for p in ports)), 'PORTS': ports})
    return ok(out)

@on('getAnalogDataSummaryReport')
def analog_data(r):
    (a, b), out = r.range(), []
    for vid in r.ids():
        v = vehicle(vid)
        for n, (port, rows) in enumerate(DB.get('analog', {}).get(str(vid), {}).items(), 1):
            vals = [(t, float(x)) for t, x in ((clock(row[:5]), row[6:]) for row in rows) if a <= t <= b]
            if vals:
                out.append({'vehicle_id': vid, 'object': v['no'], 'imei_no': v['imei'], 'device_type': v['model'], 'ai_port_no': port,
                            'ai_port_id': n, 'max_val': str(max(x for _, x in vals)), 'min_val': str(min(x for _, x in vals)),
                            'current_val': str(vals[-1][1]), 'last_data_time': fmt(vals[-1][0])})
    return ok(out)

@on('getRfidDataReport')
def rfid_swipes(r):
    a, b = r.range()
    return ok([{'vehicle_id': str(vid), 'vehicle_number': vehicle(vid)['no'], 'driver': dname(vehicle(vid)), 'rfid_tag': tag,
                'step_in_out': io, 'allocated_to': who, 'time': fmt(t), 'millis': ms(t), 'location': place(p['lat'], p['lon']),
                'lat': p['lat'], 'lng': p['lon']}
               for vid in r.ids() for t, x in sensor('rfid', vid, a, b) for tag, io, who in [x.split(' ', 2)] for p in [track_at(vid, t)]])

@on('getImmobilizeOverview')
def immobilize_summary(r):
    (a, b), out = r.range(), []
    for vid in r.ids():
        im = DB.get('immobilize', {}).get(str(vid))
        ev = [x.split() for x in im['events'] if a <= clock(x[:5]) <= b] if im else []
        if ev:
            now_ = [x.split()[1] for x in im['events'] if clock(x[:5]) <= now()]
            out.append({'vehicle_id': str(vid), 'vehicle_no': vehicle(vid)['no'], 'vehicle_type': vehicle(vid)['type'], 'sim_card_no': im['sim'],
                        'total_events': len(ev), 'total_events_mobile': sum(x[2] == 'Mobile' for x in ev),
                        'total_events_web': sum(x[2] == 'Web' for x in ev), 'immobilize_current_status': now_[-1] if now_ else '--'})
    return ok(out)

# RPM: the time with the engine above 1000 rpm is working time; running and stop come from the track.
WORKING_RPM = 1000

@on('getRPMSummaryReport')
def rpm_summary(r):
    return ok([{'vehicle_id': s['v']['id'], 'vehicle': s['v']['no'], 'port': 'OBD', 'running': hm(s['run']), 'stop': hm(s['stop']), 'distance': s['dist'],
                'working_duration': hm(sum(d for _, x, d in port_spells(DB['rpm'][str(s['v']['id'])], a, b) if int(x) > WORKING_RPM))}
               for s, a, b in sensor_vehicles(r, 'rpm')])

# Tyres (fleet.json "tyres" per vehicle id, "0" = in store; fitted/inspected/event rows are days ago), digital port fuel
# ("port_fuel": litres per hour of engines 1 and 2 and their 'HH:MM HH:MM engine' on periods), load ("load": 'HH:MM kg'
# readings; a change of a tenth of the capacity or more is a loading or an unloading), trailers ("trailers": 'vehicle
# HH:MM HH:MM' attachments) and toll plazas ("toll_plazas", passed when the track runs within 1 km).
def tyres(r, fitted=False):
    brand = r.int('TireBrand', 'tire_brand_id')
    return [(vehicle(k), t) for k, ts in DB['tyres'].items() for t in ts
            if (not fitted or k != '0') and (k == '0' or int(k) in r.ids()) and brand in (0, t['brand'])]

def brand_name(t):
    return next(n for i, n in DB['tyre_brands'] if i == t['brand'])

def days_ago(n):
    return (today() - timedelta(days=n)).strftime('%d-%m-%Y')

@on('getTireStatusData')
def tyre_status(r):
    return ok([{'tire_brand': brand_name(t), 'serial_no': t['serial'], 'tire_type': t['type'], 'tire_size': t['size'],
                'status': 'In stock' if not v else 'Spare on %s' % v['no'] if t['axle'] == 0 else 'Fitted on %s' % v['no']}
               for v, t in tyres(r)])

@on('getTireStatus')
def tyre_status_new(r):
    def row(v, t):
        loss = round(t['o_nsd'] - t['c_nsd'], 1)
        per_mm = round(t['km'] / loss, 1) if loss else 0.0
        return {'vehicle_id': v['id'], 'vehicle': v['no'], 'tire_brand': brand_name(t), 'tire_model': t['model'], 'serial_no': t['serial'],
                'size': t['size'], 'tire_position': t['position'], 'fit_date': days_ago(t['fitted']), 'inspection_date': days_ago(t['inspected']),
                'distance_covered': t['km'], 'o_nsd': t['o_nsd'], 'c_nsd': t['c_nsd'], 'tread_loss': loss, 'distance_mm': per_mm,
                'projected_mileage': round(per_mm * (t['o_nsd'] - 1.6))}  # worn out at 1.6 mm of tread
    return ok([row(v, t) for v, t in tyres(r, True)])

@on('getTireEventSummary')
def tyre_events(r):
    return ok([{'serial_no': t['serial'], 'tire_id': t['id'], 'tire_brand': brand_name(t), 'total_events': len(t['events']),
                'last_event_date': days_ago(min(int(e.split()[0]) for e in t['events']))} for v, t in tyres(r)])

@on('getObjectTireReport')
def tyre_allocation(r):
    out = []
    for v in (vehicle(i) for i in r.ids()):
        axles = {}
        for t in DB['tyres'].get(str(v['id']), []):
            if t['axle']:
                axles.setdefault(t['axle'], []).append({'wheel_position_in_axle': t['wheel'], 'wheel_tire_id': t['id']})
        if axles:
            out.append({'vehicle_id': v['id'], 'vehicle': v['no'], 'company': DB['company']['name'], 'branch': DB['branches'][0]['name'],
                        'total_axles': len(axles), 'total_tires': sum(map(len, axles.values())),
                        'allocated_wheels': [{'axles_iframe_id': n, 'axles_number': n, 'support_tires': len(w), 'wheels': w} for n, w in sorted(axles.items())]})
    return ok(out)

@on('getDigitalPortFuelSummary')
def port_fuel(r):
    out = []
    for s, a, b in sensor_vehicles(r, 'port_fuel'):
        pf, row = DB['port_fuel'][str(s['v']['id'])], {}
        for e in (1, 2):
            on_ = [(max(a, clock(x)), min(b, clock(y))) for x, y, n in (p.split() for p in pf['on']) if int(n) == e]
            secs = sum((y - x).total_seconds() for x, y in on_ if y > x)
            row.update({'no_of_times_on_engine%d' % e: sum(1 for x, y in on_ if y > x), 'duration_cost_engine%d' % e: hm(secs),
                        'fuel_consumption_engine%d' % e: round(secs / 3600 * pf['lph'][e - 1], 2), 'secs%d' % e: secs})
        row.update({'vehicle_id': str(s['v']['id']), 'object': s['v']['no'], 'driver_name': dname(s['v']), 'imei_no': s['v']['imei'],
                    'total_duration': hm(row.pop('secs1') + row.pop('secs2')), 'running_km': s['dist'], 'output_scaling': 'km',
                    'total_consumption': round(row['fuel_consumption_engine1'] + row['fuel_consumption_engine2'], 2)})
        out.append(row)
    return ok(out)

def load_events(vid, a, b):
    ld = DB['load'][str(vid)]
    rows = [(t, int(x)) for t, x in sensor('load', vid, a, b)]
    return [(x, y) for x, y in zip(rows, rows[1:]) if abs(y[1] - x[1]) >= ld['capacity'] / 10]

@on('getLoadUnloadSummary')
def load_summary(r):
    out = []
    for s, a, b in sensor_vehicles(r, 'load'):
        ev = [y[1] - x[1] for x, y in load_events(s['v']['id'], a, b)]
        out.append({'pid': str(s['v']['id']), 'object_name': s['v']['no'], 'distance': int(s['dist']), 'load_unit': DB['load'][str(s['v']['id'])]['unit'],
                    'loading_value': str(sum(d for d in ev if d > 0)), 'unloading_value': str(-sum(d for d in ev if d < 0)),
                    'loading_event': str(sum(d > 0 for d in ev)), 'unloading_event': str(sum(d < 0 for d in ev)), 'running_time': hm(s['run']),
                    'idle_time': hm(s['idle']), 'stop_time': hm(s['stop']), 'inactive_time': hm(s['inactive']), 'alert': str(s['over'])})
    return ok(out)

@on('getLoadChartData')
def load_chart(r):
    vid, (a, b) = r.ids()[0], r.range()
    ld = DB['load'].get(str(vid))
    if not ld:
        return ok({}, 'No load data for the selected objects')
    rows = []
    for n, (t, x) in enumerate(sensor('load', vid, a, b)):
        p = track_at(vid, t)
        rows.append({'index': n, 'speed': int(p['speed']), 'location': place(p['lat'], p['lon']), 'unit': ld['unit'], 'ignition': 'ON' if p['ign'] else 'OFF',
                     'date_time': fmt(t), 'user_date_time': fmt(t), 'actual_load': int(x), 'millis': ms(t)})
    return ok({'vehicle_no': vehicle(vid)['no'], 'speed_unit': 'km/h', 'max_speed': stats(vid, a, b)['max'], 'min_load': ld['min'],
               'load_capacity': ld['capacity'], 'load_data': rows})

@on('getTrailerActivitySummaryResponse')
def trailer_activity(r):
    (a, b), out = r.range(), []
    for tr in DB['trailers']:
        spans_ = [(int(i), max(a, clock(x)), min(b, clock(y))) for i, x, y in (s.split() for s in tr['attached'])]
        ss = [stats(i, x, y) for i, x, y in spans_ if i in r.ids() and y > x]
        if ss:
            run, km_ = sum(s['run'] for s in ss), round(sum(s['dist'] for s in ss), 2)
            out.append({'trailer': tr['name'], 'trailer_id': str(tr['id']), 'rfid_tag': tr['rfid'], 'beacon_tag': tr['beacon'],
                        'company': DB['company']['name'], 'branch': DB['branches'][0]['name'], 'distance': km_, 'distance_unit': 'km',
                        'speed_unit': 'km/h', 'running': hm(run), 'idle': hm(sum(s['idle'] for s in ss)), 'stop': hm(sum(s['stop'] for s in ss)),
                        'avg': int(km_ / (run / 3600)) if run else 0, 'max': int(max(s['max'] for s in ss)),
                        'over_speed': sum(s['over'] for s in ss), 'alert': sum(s['over'] for s in ss), 'attachment': len(ss)})
    return ok(out)

def plazas_passed(s):
    def near(p, q, z):
        return any(km({'lat': p['lat'] + (q['lat'] - p['lat']) * k / 20, 'lon': p['lon'] + (q['lon'] - p['lon']) * k / 20}, z) < 1 for k in range(21))
    out = []
    for z in DB['toll_plazas']:
        segs = [(p, q) for p, q in zip(s['ps'], s['ps'][1:]) if state(p) == 'run']
        hits = [near(p, q, z) for p, q in segs]
        out += [(z, segs[i][0]) for i, h in enumerate(hits) if h and (i == 0 or not hits[i - 1])]
    return out

@on('getTollTravelDistanceSummary')
def toll_summary(r):
    def row(s):
        zs = [z for z, _ in plazas_passed(s)]
        return {'vehicle_id': str(s['v']['id']), 'vehicle_no': s['v']['no'], 'company': DB['company']['name'], 'driver': dname(s['v']),
                'toll_station_visited': len(zs), 'toll_total_cost': str(sum(z['rates'].get(s['v']['type'], 0) for z in zs)), 'cost_unit': 'INR',
                'toll_distance': s['dist'], 'distance_unit': 'km'}
    return per_vehicle(r, row)

# Vehicle on rent (2737 overview, 2738 summary, 2741 utilization) from the rentals of the demo day (fleet.json "rentals",
# times on today's clock); a rental belongs to the range its start lies in.
def rentals_in(r):
    a, b = r.range()
    out = []
    for x in DB.get('rentals', []):
        p, q, v = clock(x['from']), clock(x['to']), vehicle(x['vehicle_id'])
        if a <= p <= b:
            out.append((x, v, p, q, stats(v['id'], p, q)['dist']))
    return out

@on('getVehicleOnRentOverViewReport')
def rent_overview(r):
    return ok({'rent_overview_summary': [
        {'company_name': DB['company']['name'], 'invoice_no': x['invoice_no'], 'vehicle': v['no'], 'vehicle_id': v['id'],
         'rent_date_time': fmt(p), 'rent_duration': hm((q - p).total_seconds()), 'total_payment': x['total_payment'],
         'initial_payment': x['initial_payment'], 'name': x['customer'], 'email': x['email'], 'contact_no': x['contact_no'],
         'attachment_type': '', 'attachment_path': '', 'invoice_attachment_path': '', 'invoice_download': ''}
        for x, v, p, q, d in rentals_in(r)]})

@on('getVehicleOnRentSummaryReport')
def rent_summary(r):
    got = rentals_in(r)
    return ok({'rent_summary': [
        {'company_id': DB['company']['id'], 'company_name': DB['company']['name'], 'branch_name': DB['branches'][0]['name'],
         'vehicle_id': v['id'], 'vehicle': v['no'], 'vehicle_model': v['model'], 'no_of_time_rented': sum(1 for g in got if g[1] is v)}
        for v in {g[1]['id']: g[1] for g in got}.values()]})

@on('getVehicleOnRentVehicleUtilizationSummaryReport')
def rent_utilization(r):
    groups = {}
    for x, v, p, q, d in rentals_in(r):
        groups.setdefault(v['model'], []).append((v['id'], (q - p).total_seconds(), d))
    models = {n: i for i, n in DB['device_types']}
    return ok({'vehicle_utilization_summary': [
        {'company_id': DB['company']['id'], 'company': DB['company']['name'], 'branch_id': DB['branches'][0]['id'],
         'branch': DB['branches'][0]['name'], 'vehicle_model_id': models.get(m, 0), 'vehicle_model': m,
         'no_of_vehicle': len({g[0] for g in gs}), 'no_of_time_rent': len(gs), 'longest_rent_duration': hm(max(g[1] for g in gs)),
         'total_rent_duration': hm(sum(g[1] for g in gs)), 'longest_distance': max(g[2] for g in gs),
         'total_distance': round(sum(g[2] for g in gs), 2)} for m, gs in groups.items()]})

# Billing (2450 debit, 2459 credit, 2818 payment history). The account is unpaid: its wallet holds only the payments
# received (fleet.json "payments", each made days_ago days before today), and each day since billing started (fleet.json
# "billing") the objects not expired are charged the plan amount per object and year / 365, so the balance runs below zero.
def paid_on(x):
    return today() - timedelta(days=x['days_ago'])

def payments_in(r):
    a, b = r.range()
    return [x for x in DB.get('payments', []) if a <= paid_on(x) <= b]

def day_cost(day):
    return round(len([v for v in DB['vehicles'] if v.get('expiry_days', 365) + (today() - day).days >= 0])
                 * DB['billing']['plan_amount_per_object_year'] / 365, 2)

def wallet_after(x):
    # the payments up to this one (in date order, then as listed: the sort is stable), less the days charged before its day
    start = today() - timedelta(days=DB['billing']['since_days'])
    pays = sorted(DB.get('payments', []), key=paid_on)
    return round(sum(y['amount'] for y in pays[:pays.index(x) + 1])
                 - sum(day_cost(start + timedelta(days=n)) for n in range(max((paid_on(x) - start).days, 0))), 2)

@on('getDebitReport')
def debit_report(r):
    a, b = r.range()
    bill = DB['billing']
    day, balance, out = today() - timedelta(days=bill['since_days']), 0.0, []
    while day <= min(b, today()):
        balance += sum(x['amount'] for x in DB.get('payments', []) if paid_on(x).date() == day.date())
        cost = day_cost(day)
        if day >= a.replace(hour=0, minute=0, second=0):
            out.append({'debit_date': day.strftime('%d-%m-%Y'), 'debit_millis': str(ms(day)), 'opening_balance': round(balance, 2),
                        'debit_amount': cost, 'closing_balance': round(balance - cost, 2), 'application_id': str(bill['application_id']),
                        'applications_name': bill['application']})
        balance -= cost
        day += timedelta(days=1)
    return ok(out)

@on('getCreditReport')
def credit_report(r):
    return ok([{'credit_date': days_ago(x['days_ago']), 'credit_millis': ms(paid_on(x)), 'credited_amount': x['amount'],
                'wallet_amount': wallet_after(x), 'payment_mode': x.get('mode', ''), 'transaction': x.get('ref_no', '')}
               for x in payments_in(r)], 'No payment received')

@on('getPaymentDetailReport')
def payment_history(r):  # the payments are the one company's: none when other companies are asked (company_id 0: any)
    mine = r.get('company_id') in ('', '0') or str(DB['company']['id']) in str(r.get('company_id')).split(',')
    return ok([{'payment_id': x['id'], 'recharge_date': days_ago(x['days_ago']), 'entity_name': DB['company']['name'], 'paid_amount': x['amount'],
                'payment_mode': x.get('mode', ''), 'ref_no': x.get('ref_no', '')} for x in payments_in(r) if mine], 'No payment received')

# Alternator voltage (2680, detail 2681) asks the engine temperature methods with call_from 'alternator_voltage'; its
# readings are fleet.json "alternator" rows 'HH:MM volts rpm', 13-15 V being the ideal band.
IDEAL_ALTERNATOR_V = (13, 15)

def alternator_rows(vid, a, b):
    return [(t, int(v), int(n)) for t, x in sensor('alternator', vid, a, b) for v, n in [x.split()]]

@on('getEngineTemperatureSummaryReport')
def alternator_summary(r):
    if r.get('call_from') != 'alternator_voltage':
        return engine_temp_summary(r)
    out = []
    for s, a, b in sensor_vehicles(r, 'alternator'):
        vs = [v for _, v, _ in alternator_rows(s['v']['id'], a, b)]
        out.append({'vehicle_id': s['v']['id'], 'object': s['v']['no'], 'distance': s['dist'], 'running': hm(s['run']), 'idle': hm(s['idle']),
                    'max_voltage': max(vs, default=0), 'min_voltage': min(vs, default=0), 'redirect_screen_id': '2681',
                    'no_above_ideal': sum(v > IDEAL_ALTERNATOR_V[1] for v in vs), 'no_below_ideal': sum(v < IDEAL_ALTERNATOR_V[0] for v in vs)})
    return ok(out)

@on('getEngineTemperatureDetailReport')
def alternator_detail(r):
    if r.get('call_from') != 'alternator_voltage':
        return engine_temp_detail(r)
    a, b = r.range()
    rows = alternator_rows(r.ids()[0], a, b)
    return ok({'min': min((v for _, v, _ in rows), default=0), 'max': max((v for _, v, _ in rows), default=0),
               'report_graph_data': [{'time_milli': ms(t), 'time': t.strftime('%H:%M'), 'voltage': v, 'rpm': n} for t, v, n in rows]})

# ADAS/DMS events of one camera vehicle (3364) or of one driver's vehicle (3365, entity_id = driver id): the fleet's ADAS
# events ("adas"); the demo fleet has no DMS camera and keeps no clips (no video_url).
def adas_dms_rows(r, v):
    a, b = r.range()
    if not v or str(r.get('event_type', default='ALL')).upper() not in ('ALL', 'ADAS'):
        return ok([])
    return ok([{'vehicle_number': v['no'], 'vehicle_id': v['id'], 'lat': x['lat'], 'lon': x['lon'], 'location': place(x['lat'], x['lon']),
                'video_url': '', 'event_time': fmt(p), 'event_type': 'ADAS', 'event_name': e}
               for p, q, e in adas_events(v['id'], a, b) for x in [near(v['id'], p)]])

@on('getDetailVehicleEvent')
def adas_dms_object_detail(r):
    return adas_dms_rows(r, vehicle(r.int('vehicle_id')) if r.int('vehicle_id') else None)

@on('getDetailDriverEvent')
def adas_dms_driver_detail(r):
    d = next((d for d in DB['drivers'] if d['id'] == r.int('entity_id')), None)
    return adas_dms_rows(r, d and vehicle(d['vehicle_id']))

# Detail rows of the geofence / POI reports: the visits, stays and trips their summaries count (same track points), for
# the row's vehicle, geofence, POI or POI type and the range sent.
def index_runs(ps, test):
    """(first index, last index) of each run of consecutive points where test(point) holds."""
    out, start = [], None
    for n, p in enumerate(ps + [None]):
        if p and test(p):
            start = n if start is None else start
        elif start is not None:
            out.append((start, n - 1))
            start = None
    return out

def fence_of(gid):
    return next((g for g in coll('geofences') if g['id'] == gid), None)

@on('getTrakzeePOIDetailSummaryData')
def poi_detail(r):
    p = next((x for x in coll('pois') if x['id'] == r.int('PoiId')), None)
    near = lambda x: p and km(x, p) * 1000 <= max(p.get('tolerance', 100), 100)
    return ok([{'arrival_time': fmt(ps[i]['t']), 'arrival_time_millies': ms(ps[i]['t']), 'departure_time': fmt(ps[j]['t']),
                'departure_time_millies': ms(ps[j]['t']), 'start_date': fmt(ps[i]['t']), 'end_date': fmt(ps[j]['t']),
                'duration': hm(dur((ps[i], ps[j]))), 'driver_name': dname(v), 'location': p['name'], 'lat': p['lat'], 'lon': p['lon']}
               for v, ps in tracks(r) for i, j in index_runs(ps, near)])

@on('getTrakzeeGeofenceDetailSummaryData')
def geofence_detail(r):
    return ok([{'arrival_time': fmt(ps[i]['t']), 'departure_time': fmt(ps[j]['t']), 'arrival_time_millies': ms(ps[i]['t']),
                'departure_time_millies': ms(ps[j]['t']), 'duration': hm(dur((ps[i], ps[j]))), 'start_lat': ps[i]['lat'],
                'start_lng': ps[i]['lon'], 'end_lat': ps[j]['lat'], 'end_lng': ps[j]['lon'], 'travelled_dist': path_dist(ps[i:j + 1]),
                'arrival_location': place(ps[i]['lat'], ps[i]['lon']), 'depart_location': place(ps[j]['lat'], ps[j]['lon']),
                'distance_unit': 'km', 'driver_name': dname(v)}
               for v, ps in tracks(r) for g, i, j in stays(ps) if g['id'] == r.int('GeofenceId')])

@on('getTrakzeeGeofenceDetailMapData')
def geofence_map(r):
    g, a, b = fence_of(r.int('GeofenceId')), parse_dt(r.get('ArrivalTime')), parse_dt(r.get('DepartureTIme'))
    if not g:
        return fail('Geofence not found')
    ps = [p for p in points(r.ids()[0]) if a and b and a <= p['t'] <= b]
    return ok({'geofence_data': {'geofence_type_id': g['type'], 'region': str(g['region'] / 1000),
                                 'fill_color': '#553F51B5', 'stroke_color': '#3F51B5',
                                 'geofence_point': [{'latitude': x, 'longitude': y} for x, y in g['points']],
                                 'path': [{'lat': p['lat'], 'lng': p['lon']} for p in ps]}})

@on('getVehicleGeofenceDetail')
def geofence_visit_detail(r):
    return ok([{'geofence_name': g['name'], 'reach_time': fmt(ps[i]['t']), 'departure_time': fmt(ps[j]['t']),
                'geofence_duration': hm(dur((ps[i], ps[j])))} for v, ps in tracks(r) for g, i, j in stays(ps)])

@on('getAddressWiseDetail')
def address_wise_detail(r):
    a, b = r.range()
    return ok([{'vehicle_id': v['id'], 'vehicle_name': v['no'], 'vehicle_type': v['type'], 'driver_name': dname(v),
                'arrived_time': fmt(x['t']), 'departure_time': fmt(y['t']), 'stop_time': hm(dur((x, y)))}
               for p in coll('pois') if p['type_id'] == r.int('address_type_id') for v in live_vehicles()
               for x, y in stats(v['id'], a, b)['stops'] if km(x, p) * 1000 <= max(p.get('tolerance', 100), 100)])

def fence_trip_rows(r, base=False):
    """Each trip between two geofence stays (base: both of the "Base" category, of the pair entity_id names, when sent)."""
    out = []
    for v, ps in tracks(r):
        for g, j, h, i in fence_trips(ps, None, base):
            if base and r.get('entity_id') not in ('', '%d-%d' % (g['id'], h['id'])):
                continue
            row, sp = seg_row(v, ps, j, i), [p['speed'] for p in ps[j:i + 1]]
            moving = [x for x in sp if x > 0]
            out.append(dict(row, vehicle_name=v['no'], vehicle_no=v['no'], start_geofence=g['name'], end_geofence=h['name'],
                            trip_start_date=fmt(ps[j]['t']), trip_end_date=fmt(ps[i]['t']), start_time=fmt(ps[j]['t']),
                            end_time=fmt(ps[i]['t']), start_location=place(ps[j]['lat'], ps[j]['lon']),
                            end_location=place(ps[i]['lat'], ps[i]['lon']), from_millis=ms(ps[j]['t']), to_millis=ms(ps[i]['t']),
                            distance=row['running_km'], max_speed=str(int(max(sp))), max_spped=str(int(max(sp))),
                            avg_speed=str(int(sum(moving) / len(moving))) if moving else '0'))
    return out

@on('getGeofenceToGeofenceTripDetail')
def geofence_to_geofence_detail(r):
    return ok(fence_trip_rows(r))

@on('getVehicleGeofenceTripDetail')
def base_location_detail(r):
    return ok(fence_trip_rows(r, True))

# The application (project) a user chose in the settings; doLogin sends it back as selected_project.
@on('updateScreenProject')
def screen_project(r):
    user_of(r)['selected_project'] = r.int('project_id', default=37)
    return ok({}, 'Saved')

# Tyre chart (3513) of one vehicle: at each of its track points in range, the mean pressure and temperature of its running
# tyres ("tpms" rows 'axle position psi C', axle 0 = spare) with the speed; no rows for a vehicle without tyre sensors.
@on('getTPMSChartData')
def tpms_chart(r):
    s = stats(r.ids()[0], *r.range())
    ts = [x.split() for x in s['v'].get('tpms', []) if x.split()[0] != '0']
    mean = lambda i: str(round(sum(float(x[i]) for x in ts) / len(ts), 1)) if ts else '0'
    return ok({'temperarture_unit': 'C', 'speed_unit': 'km/h', 'maxspeed': s['max'],
               'tire_data': [{'index': n, 'pressure': mean(2), 'temperature': mean(3), 'speed': p['speed'], 'unit': 'km/h',
                              'militime': ms(p['t']), 'dateTime': fmt(p['t']), 'ignition': 'ON' if p['ign'] else 'OFF'}
                             for n, p in enumerate(s['ps'] if ts else [], 1)]})

# Detail rows of the travel, overspeed, efficiency, driver alert and job reports, from the track rows and fleet.json "jobs".
def day_spans(a, b):
    day = a.replace(hour=0, minute=0, second=0)
    while day <= b:
        yield day, max(a, day), min(b, day + timedelta(hours=23, minutes=59, seconds=59))
        day += timedelta(days=1)

@on('getTravelDetailSummary')
def travel_detail(r):
    a, b = r.range()
    v, out, graph = vehicle(r.ids()[0]), [], []
    for day, x, y in day_spans(a, b):
        s = stats(v['id'], x, y)
        graph += [{'lat': p['lat'], 'lng': p['lon']} for p in s['ps']]
        out.append({'DATE': day.strftime('%d-%m-%Y'), 'MILLISECOND': ms(day), 'VEHICLE_ID': str(v['id']), 'VEHICLE_NUMBER': v['no'],
                    'VEHICLE_TYPE': v['type'], 'COMPANY': DB['company']['name'], 'RUNNINGDISTANCE': s['dist'], 'RUNNINGTIME': hm(s['run']),
                    'IDLETIME': hm(s['idle']), 'STOPTIME': hm(s['stop']), 'INACTIVETIME': hm(s['inactive']), 'AVGSPEED': str(s['avg']),
                    'MAXSPEED': str(s['max']), 'ALERT': str(s['over']), 'SPEEDUNIT': 'km/h', 'distance_unit': 'km', 'driver': dname(v),
                    'ignition_on_time': fmt(s['first_on']['t']) if s['first_on'] else '', 'ignition_off_time': fmt(s['last_off']['t']) if s['last_off'] else ''})
    return ok({'detail': out, 'graph': graph})

def over_spans(ps, limit):
    """Runs of intervals that start above the limit: (first point, the point after the last one above)."""
    out, cur = [], None
    for p, q in zip(ps, ps[1:]):
        if p['speed'] > limit:
            cur = [cur[0] if cur else p, q]
        elif cur:
            out.append(cur)
            cur = None
    return out + ([cur] if cur else [])

@on('getOverSpeedDetail')
def overspeed_detail(r):
    a, b = r.range()
    v = vehicle(r.ids()[0])
    limit = float(r.get('speed_limit_value', default=0) or 0) or v.get('speed_limit', 60)
    ps, out = stats(v['id'], a, b)['ps'], []
    for p, q in over_spans(ps, limit):
        path = [x for x in ps if p['t'] <= x['t'] <= q['t']]
        fast = [x['speed'] for x in path if x['speed'] > limit]
        out.append({'start_lat': p['lat'], 'start_lon': p['lon'], 'start_millis': ms(p['t']), 'overspeed_starttime': fmt(p['t']),
                    'overspeed_startlocation': place(p['lat'], p['lon']), 'end_lat': q['lat'], 'end_lon': q['lon'], 'end_millis': ms(q['t']),
                    'overspeed_endtime': fmt(q['t']), 'overspeed_endlocation': place(q['lat'], q['lon']), 'driver_name': dname(v),
                    'max_speed': int(max(fast)), 'avg_speed': int(sum(fast) / len(fast)), 'duration': hm(dur((p, q))),
                    'running_km': path_dist(path), 'speed_unit': 'km/h', 'distance_unit': 'km'})
    return ok(out)

@on('getEfficiencyDetailReport')
def efficiency_detail(r):
    a, b = r.range()
    v, out = vehicle(r.ids()[0]), []
    for day, x, y in day_spans(a, b):
        s = stats(v['id'], x, y)
        work = s['run'] + s['idle']
        out.append({'date': day.strftime('%d-%m-%Y'), 'vehicle_id': str(v['id']), 'vehicle_no': v['no'], 'working_time': hm(work),
                    'efficiency': '%d%%' % min(100, 100 * work // (8 * 3600)), 'stop_time': hm(s['stop']), 'idle_time': hm(s['idle']),
                    'travel_time': hm(s['run'])})
    return ok(out)

@on('getDriverAlertDetailReport')
def driver_alert_detail(r):
    d = r.int('driver_id')
    return ok([{'object': v['no'], 'alert_time': fmt(p['t']), 'lat': p['lat'], 'lng': p['lon'], 'duration': '00:00',
                'alert_info': 'Speed %d km/h' % p['speed'], 'location': place(p['lat'], p['lon']),
                'sms': any(x.get('mobile_no') for x in alert_rules_for(v)), 'email': any(x.get('email') for x in alert_rules_for(v))}
               for v, p in speed_alerts(r) if (driver(v) or {}).get('id') == d])

def job_run(j, v, t0, t1, s, seen):
    """One run of a job with the keys of the job detail rows (actual, object, driver, fuel)."""
    p, q = (s['ps'][0], s['ps'][-1]) if s['ps'] else (None, None)
    done = j['status'] == 'Completed'
    diff = lambda x, y: ('-' if x < y else '') + hm(abs((x - y).total_seconds()))
    return {'pid': str(j['id']), 'job_id': j['id'], 'job': j['name'], 'job_name': j['name'], 'status': j['status'],
            'estimated_start': fmt(t0), 'estimated_end': fmt(t1), 'actual_start_time': fmt(p['t']) if p else '',
            'start_diffrence': diff(p['t'], t0) if p else '', 'actual_end': fmt(q['t']) if q and done else '',
            'end_diffrence': diff(q['t'], t1) if q and done else '', 'work_end_time': fmt(q['t']) if q else '',
            'start_millis': ms(t0), 'end_millis': ms(t1), 'distance': s['dist'], 'duration': hm((t1 - t0).total_seconds()),
            'total_checkpoints': len(j['points']), 'visited_checkpoints': seen, 'missed_checkpoints': len(j['points']) - seen,
            'vehicle_id': v['id'], 'vehicle': v['no'], 'vehicle_type': v['type'], 'speed_unit': 'km/h', 'driver': dname(v), 'alerts': s['over']}

def job_details(r, mine):
    return ok([job_run(*x) for x in job_rows(r) if mine(x[0])])

@on('getTrakzeeActualJobDetailReport')
def job_detail(r):
    return job_details(r, lambda j: j['id'] == r.int('entity_id'))

@on('getTrakzeeVehicleJobDetailReport')
def vehicle_job_detail(r):
    return job_details(r, lambda j: j['vehicle_id'] == r.int('entity_id'))

@on('getTrakzeeDriverJobDetailReport')
def driver_job_detail(r):
    return job_details(r, lambda j: j.get('driver_id') == r.int('entity_id'))

@on('getTrakzeeActualJobFuelDetailReport')
def job_fuel_detail(r):
    out = []
    for j, v, t0, t1, s, seen in job_rows(r):
        if j['id'] == r.int('entity_id') and str(v['id']) in DB.get('fuel', {}):
            used = round(fuel_level(v['id'], t0) - fuel_level(v['id'], t1), 1)
            out.append(dict(job_run(j, v, t0, t1, s, seen), est_fuel_consumption=used, actual_fuel_consumption=used, est_fuel_cost=0.0))
    return ok(out)

@on('getTrakzeeJobCheckPointStatusReport')
def job_check_points(r):
    out = []
    for j, v, t0, t1, s, seen in job_rows(r):
        if j['id'] != r.int('entity_id'):
            continue
        for p in (p for pid in j['points'] for p in coll('pois') if p['id'] == pid):
            near = [x for x in s['ps'] if km(x, p) < 1]
            out.append({'check_point': p['name'], 'location_name': place(p['lat'], p['lon']), 'lat': p['lat'], 'lng': p['lon'],
                        'status': 'Visited' if near else 'Missed', 'actual_arrival': fmt(near[0]['t']) if near else '',
                        'actual_departure': fmt(near[-1]['t']) if near else '', 'actual_halt': hm(dur((near[0], near[-1]))) if near else ''})
    return ok(out)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, *a):
        pass

    def do_GET(self):
        self.do_POST()

    def do_POST(self):
        url = urlparse(self.path)
        fields = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        n, ctype = int(self.headers.get('Content-Length') or 0), self.headers.get('Content-Type', '')
        body = self.rfile.read(n) if n else b''
        while 'chunked' in self.headers.get('Transfer-Encoding', ''):
            size = int(self.rfile.readline().split(b';')[0], 16)
            body += self.rfile.read(size + 2)[:size]
            if not size:
                break
        n = len(body)
        try:
            if 'json' in ctype or body[:1] in (b'{', b'['):
                j = json.loads(body or b'{}')
                fields.update(j if isinstance(j, dict) else {'data': j})
            elif 'multipart' in ctype:
                msg = BytesParser().parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
                for part in msg.get_payload() if msg.is_multipart() else []:
                    name = part.get_param('name', header='content-disposition')
                    fields[name] = part.get_filename() or part.get_payload(decode=True).decode('utf-8', 'replace')
            elif body:
                fields.update({k: v[-1] for k, v in parse_qs(body.decode('utf-8', 'replace'), keep_blank_values=True).items()})
            method = str(fields.get('method', ''))
            h = H.get(method)
            with LOCK:
                res = h(Req(method, fields)) if h else fail('Method %s is not served by the stand-in server' % (method or '(none)'))
        except Exception as e:  # a malformed request gets the failure answer the app handles
            res = fail('Bad request: %s' % e)
        out = json.dumps(res).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        self.wfile.write(out)

BASE = 'http://127.0.0.1/'

if __name__ == '__main__':
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=8080)
    ap.add_argument('--mqtt', default='', help='host:port of the MQTT broker the login names (live camera snapshot)')
    args = ap.parse_args()
    ST['mqtt'] = args.mqtt
    srv = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    BASE = 'http://127.0.0.1:%d/' % srv.server_address[1]
    print('PORT %d' % srv.server_address[1], flush=True)
    srv.serve_forever()
