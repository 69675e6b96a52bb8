#!/usr/bin/env python3
"""STAND-IN fleet server, not the real one: a plain local replacement that answers the app's
`mobileservice?method=NAME` calls from the demo fleet in fleet.json (standard library only).
What the app saves is kept in memory; reports are computed from the track rows for the vehicles
and dates sent. Billing answers unpaid until a test calls the test-only method `__setPaid`.
Usage: python3 server.py --port N   (0 = pick a free port; the first stdout line is "PORT <n>")."""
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
    v = vehicle(vid)
    ps = [p for p in points(vid) if a <= p['t'] <= b]
    s = {'v': v, 'ps': ps, 'dist': 0.0, 'run': 0, 'idle': 0, 'stop': 0, 'max': 0, 'over': 0}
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
        'schedule_screen_list': DB['schedule_screens'], 'selected_project': 37, 'projects': [{'project_id': 37, 'name': 'trakzee'}],
        'maps': [{'map_id': 2, 'map_name': 'OpenStreetMap', 'is_default_map': True, 'types': [{'type_id': 1, 'type_name': 'Normal'}]},
                 {'map_id': 1, 'map_name': 'Google', 'is_default_map': False, 'types': [{'type_id': 1, 'type_name': 'Normal'}]}],
        'report_view_mode': [], 'default_report_view': 0, 'report_view_option': True,
        'is_payment_expire': unpaid, 'payment_type': 1, 'payment_mode': 'online', 'currency_unit': 'INR', 'recharge_for': 'object',
        'gateway_category_id': '1', 'tariff_plan_id': 1, 'data_storage_days': 90, 'is_kyc_enable': False,
        'support_name': 'Demo Support', 'support_email': 'support@fleet.example', 'support_call': '9000000099',
        'support_whatsapp_number': '9000000099', 'show_support_detail': True, 'PRIVACYPOLICYURL': 'http://127.0.0.1/privacy',
        'is_mqtt_enable': False, 'admin_entity_id': str(DB['company']['id']), 'RESELLERID': '0', 'server_ip': '127.0.0.1'}
    res = ok([bean], 'Your subscription payment is due. Please recharge to continue.' if unpaid else '')
    res['lng_code'] = 'en'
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

@on('doLogout', 'clearToken', 'updateFcmToken')
def logout(r):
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
    if r.int('mode') != 1:  # mode 3 (and any other) lists what was published
        return ok([{'announcement_id': a['id'], 'subject': a['subject'], 'summary': a['summary'], 'message': a['message'],
                    'announcement_time': fmt(a['time']), 'start_date': ms(a['time']), 'end_date': ms(a['time']), 'days': a['days'],
                    'priority': option_name('priority', a['priority']), 'announcement_via': option_name('announcement_via', a['via']),
                    'receiver_user_level': option_name('receiver_user_level', a['level']),
                    'receiver_names': [u['name'] for u in DB['users'] if u['id'] in a['to']],
                    'receiver': ','.join(str(i) for i in a['to']), 'schedule_type': 0,
                    'message_url': BASE + 'announcement/%d' % a['id']} for a in items])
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
              {'category_id': 78, 'category_name': 'Camera Info', 'widget': []}]
    return ok({'widget_rights': rights, 'config_json': store('tooltip_config') or [], 'widget_sequence': [601, 602, 611]})

@on('addMobileTrakzeeModifiedUserToolTipConfig', 'saveTooltipCustomization')
def save_tooltip(r):
    store('tooltip_config', r.get('config_json', default=[]))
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

@on('setUserLanguages', 'setUserMapType', 'setReportViewSelection', 'setMobilesetting', 'updateScreenProject',
    'saveUserDashboardDateFilter', 'setSortedObdConfig')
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

@on('getBranch', 'getBranchData')
def branches(r):
    return ok([{'branch_id': b['id'], 'branch_name': b['name'], 'id': b['id'], 'name': b['name']} for b in DB['branches']])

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

@on('getPaymentDetailReport', 'getCreditReport', 'getDebitReport', 'getInvoiceData', 'getInvoiceBillData')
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
                    'lat': p['lat'], 'lon': p['lon'], 'angle': 0, 'location': place(p['lat'], p['lon']) if p['t'] else '',
                    'inserted_time': fmt(p['t']) if p['t'] else '', 'is_private_mode': False, 'trip_status': 1 if v['status'] == 'RUNNING' else 0})
    running = sum(1 for v in lst if v['trip_status'])
    return ok({'vehicle_list': lst, 'total': str(len(lst)), 'on_trip_vehicles': running, 'off_trip_vehicles': len(lst) - running,
               'no_trip_vehicles': 0, 'live_track_tooltip_customization': {'show_today_path': False}})

def status_row(v):
    p = last_pos(v)
    since = (now() - p['t']).total_seconds() if p['t'] else 0
    return {'0bject_name': v['no'], 'vehicle_type_1': v['type'], 'status_hidden': v['status'], 'status': v['status'],
            'vehicle_id_pk': '%d_%s' % (v['id'], v['status'].lower()), 'imei_no': v['imei'], 'model': v['model'], 'brand': v['brand'],
            'latitude': str(p['lat']), 'longitude': str(p['lon']), 'location': place(p['lat'], p['lon']) if p['t'] else '',
            'last_data': fmt(p['t']) if p['t'] else '', 'speed': str(int(p['speed'])), 'duration': hm(since),
            'ignition_status': 'ON' if p['ign'] else 'OFF', 'power_status': 'ON' if p['t'] else 'NA', 'gps_status': 'ON' if p['t'] else 'NA',
            'ac_status': 'NA', 'battery_percentage': '100' if p['t'] else 'NA', 'is_expire': False, 'is_suspend': False,
            'expire_day_count': str(v.get('expiry_days', 365)), 'job_status': 0}

@on('getObjectStatusOverview')
def object_status(r):
    want = str(r.get('status_filter', 'vehicle_status', default='')).upper()
    want = {'1': 'RUNNING', '2': 'IDLE', '3': 'STOP', '4': 'INACTIVE', '5': 'NODATA'}.get(want, want)  # the app sends the status id
    rows = [status_row(vehicle(i)) for i in r.ids()]
    return ok([x for x in rows if want in ('', '0', 'ALL') or x['status'] == want])

@on('getTrackingWidgets', 'getVehicleToolTipDataForMobile')
def tooltip(r):
    v = vehicle(r.ids()[0])
    p, s = last_pos(v), stats(v['id'], today(), now())
    info = {'vehicle_id': v['id'], 'vehicle_name': v['no'], 'vehicle_type': v['type'], 'vehicle_status': v['status'],
            'imei_no': int(v['imei']), 'lat': p['lat'], 'lng': p['lon'], 'speed': int(p['speed']), 'speed_unit': 'km/h', 'angle': 0,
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
    return ok({'vehicle_info': info, 'options': options, 'sensor_data': [], 'widget_data': widgets, 'obd_parameters': [],
               'screen_rights': {'is_view': True, 'is_modify': True, 'is_add_delete': True}})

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
                'vehicle_angle': 0, 'latitude': p['lat'], 'longitude': p['lon'], 'marker_type': 'typeVehicle'}
               for v in live_vehicles() for p in [last_pos(v)] if p['t'] and km(here, p) <= rng])

def play_path(ps, v):
    return [{'millis': ms(p['t']), 'speed': str(int(p['speed'])), 'speed_unit': 'km/h', 'lat': p['lat'], 'lon': p['lon'],
             'time': fmt(p['t']), 'location': place(p['lat'], p['lon']), 'km': 0.0, 'status': state(p), 'is_private_mode': False,
             'angle': 0, 'odometer': '0', 'fuel': '0'} for p in ps]

@on('getReplay', 'getPlayBackDataFlion')
def replay(r):
    vid = r.ids()[0]
    a, b = r.range()
    s, v = stats(vid, a, b), vehicle(vid)
    upto = lambda p: [x for x in s['ps'] if x['t'] <= p['t']]
    trips = []
    for n, (p, q, path) in enumerate(s['trips'], 1):
        secs = (q['t'] - p['t']).total_seconds()
        d = path_dist(path)
        trips.append({'trip_id': n, 'date': p['t'].strftime('%d-%m-%Y'), 'start_date': p['t'].strftime('%d-%m-%Y'),
                      'start_time': p['t'].strftime('%H:%M'), 'end_date': q['t'].strftime('%d-%m-%Y'), 'end_time': q['t'].strftime('%H:%M'),
                      'start_millis': ms(p['t']), 'end_millis': ms(q['t']), 'start_lat': p['lat'], 'start_lon': p['lon'],
                      'end_lat': q['lat'], 'end_lon': q['lon'], 'start_location': place(p['lat'], p['lon']),
                      'end_location': place(q['lat'], q['lon']), 'driver_info': dname(v), 'total_distance': d,
                      'avg_speed': int(d / (secs / 3600)) if secs else 0, 'no_of_alert': 0, 'no_of_idle': 0,
                      'total_duration': hm(secs), 'idle': [], 'alerts': [], 'load_event': [], 'path': play_path(path, v)})
    stops = [{'arrival': fmt(p['t']), 'departure': fmt(q['t']), 'arrival_time': p['t'].strftime('%H:%M'),
              'departure_time': q['t'].strftime('%H:%M'), 'millis': ms(p['t']), 'stop_no': str(n), 'lat': p['lat'], 'lon': p['lon'],
              'location': place(p['lat'], p['lon']), 'halt': hm(dur((p, q))), 'total_duration': hm(dur((p, q))), 'driver_info': dname(v),
              'distance': {'total_distance': str(path_dist(upto(p))), 'last_distance': str(path_dist([x for x in upto(p) if x['t'] >= prev['t']]))},
              'duration': {'total_duration': hm((p['t'] - s['ps'][0]['t']).total_seconds()), 'last_run': hm((p['t'] - prev['t']).total_seconds())}}
             for n, ((p, q), prev) in enumerate(zip(s['stops'], s['ps'][:1] + [q for _, q in s['stops']]), 1)]
    return ok({'vehicle_info': {'vehicle_id': vid, 'vehicle_number': v['no'], 'vehicle_type': v['type'], 'speed_limit': v.get('speed_limit', 60),
                                'distance_unit': 'km', 'speed_unit': 'km/h', 'is_load_attached': False, 'load_unit': 'kg'},
               'trip_info': {'distance': int(s['dist']), 'trips': len(trips), 'time': hm(s['run'] + s['idle']), 'alerts': 0,
                             'running_duration': hm(s['run']), 'stop_duration': hm(s['stop']), 'idle_duration': hm(s['idle'])},
               'trips': trips, 'stoppages': stops, 'inactive': [], 'toll_info': []})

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
        for kind, lst in (('running', [(p, q) for p, q, _ in s['trips']]), ('stop', s['stops']), ('idle', s['idles'])):
            for p, q in lst:
                ev.append({'event_type': kind, 'event_start_time': fmt(p['t']), 'event_end_time': fmt(q['t']),
                           'playback_event_start_time': fmt(p['t']), 'playback_event_end_time': fmt(q['t']),
                           'start_time': p['t'].strftime('%H:%M'), 'event_date': p['t'].strftime('%d-%m-%Y'),
                           'event_duration': hm(dur((p, q))), 'event_start_time_millis': ms(p['t']), 'event_end_time_millis': ms(q['t']),
                           'latitude': p['lat'], 'longitude': p['lon'], 'location': place(p['lat'], p['lon']),
                           'event_distance': round(km(p, q), 2) if kind == 'running' else 0.0, 'distance_unit': 'km',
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
    vs = live_vehicles()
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
    return ok({'widget_header': 'Inactive Objects', 'chart_data': chart('Object', 'Inactive', 'h', [
        (v['no'], round(stats(v['id'], a, b)['inactive'] / 3600, 1)) for v in live_vehicles() if v['status'] in ('INACTIVE', 'NODATA')])})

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

@on('getTravelDetailSummary')
def travel_detail(r):
    a, b = r.range()
    s = stats(r.ids()[0], a, b)
    return ok({'detail': [{'date': a.strftime('%d-%m-%Y'), 'running_km': s['dist'], 'running_duration': hm(s['run']),
                           'idle_duration': hm(s['idle']), 'stop_duration': hm(s['stop'])}],
               'graph': [{'lat': p['lat'], 'lng': p['lon']} for p in s['ps']]})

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
    a, b = r.range()
    out = []
    for i in r.ids():
        day, row = a.replace(hour=0, minute=0, second=0), {'vehicle_id': i, 'object': vehicle(i)['no'], 'vehicle_no': vehicle(i)['no']}
        total = 0.0
        while day <= b:
            d = stats(i, max(a, day), min(b, day + timedelta(hours=23, minutes=59, seconds=59)))['dist']
            row[day.strftime('%d-%m-%Y')] = d
            total += d
            day += timedelta(days=1)
        row['running_km'] = round(total, 2)
        out.append(row)
    return ok(out)

@on('getOverSpeedSummary')
def overspeed(r):
    return per_vehicle(r, lambda s: {'vehicle_id': s['v']['id'], 'vehicle_no': s['v']['no'], 'vehicle_type': s['v']['type'],
                                     'no_of_time': s['over'], 'max_speed': s['max'], 'avg_speed': s['avg'], 'running_km': s['dist'],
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
        return km(p, {'lat': pts[0][0], 'lon': pts[0][1]}) * 1000 <= (g['region'] if g['region'] > 50 else g['region'] * 1000)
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
        aid = '%d-%d' % (v['id'], ms(p['t']))
        c = notes.get(aid, {})
        out.append({'alert_id': aid, 'vehicle_no': v['no'], 'alert_type': 'Overspeed', 'alert_time': fmt(p['t']), 'duration': '00:00',
                    'driver': dname(v), 'company': DB['company']['name'], 'company_id': DB['company']['id'], 'location': place(p['lat'], p['lon']),
                    'latlng': {'lat': str(p['lat']), 'lng': str(p['lon'])}, 'alert_info': 'Speed %d km/h' % p['speed'],
                    'status': 'Closed' if c else 'Open', 'comment': c.get('comment', ''), 'reason': c.get('reason', ''),
                    'reason_id': c.get('reason_id', -1), 'alert_closure_by': c.get('by', ''), 'alert_closure_time': c.get('time', '')})
    return ok(out)

@on('addAlertComment')
def alert_comment(r):
    if not r.get('alert_id') or not r.get('comment', 'reason_id'):
        return fail('Please enter a comment')
    notes = store('alert_comments') or {}
    notes[str(r.get('alert_id'))] = {'comment': r.get('comment'), 'reason_id': r.int('reason_id', default=-1), 'by': user_of(r)['name'],
                                     'reason': next((n for i, n in REASONS if i == r.int('reason_id')), ''), 'time': fmt(now())}
    store('alert_comments', notes)
    return ok({}, 'Comment saved')

REASONS = [(1, 'Driver informed'), (2, 'False alert'), (3, 'Other')]

@on('getAlertStatusReasons')
def alert_reasons(r):
    return ok([{'id': i, 'name': n} for i, n in REASONS])

# Sensor reports: the demo fleet has no such sensors, so these answer "no rows" for any vehicle sent.
SENSOR = {'temperature': 'getMobileTemperatureSummaryFromStartCode getTemperatureStatus getTemperatureDailySummary getJobTemperatureSummaryReport',
          'fuel': 'getFuelStatusReport getFuelTripSummary getFuelTripDetail getFuelEventSummaryReport getFuelUsageSummaryReport '
                  'getEventWiseFuelUsageSummaryReport getFillDrain getFuelEconomySummary getDigitalPortFuelSummary getTrakzeeFuelConsumption '
                  'getFuelAbnormalSummary getWorkHourVsFuelMileage getFuelDashboard',
          'tyre': 'getTireStatus getTireStatusData getTireEventSummary getObjectTireReport getObjectTireEventSummaryReport '
                  'getVehicleTirePressureReport getTPMSChartData',
          'digital port': 'getDigitalPortSummary getDigitalPortDetail getAcDigitalInputSummaryReport getACDigitalInputDetailReport '
                          'getAcMisusedSummaryReport getAnalogDataSummaryReport getImmobilizeOverview getImmobilizeDetail getRfidDataReport',
          'RPM': 'getRPMSummaryReport getRPMDetailSummaryReport getRPMStatusReport getEngineTemperatureSummaryReport',
          'ADAS/DMS camera': 'getSummaryVehicleEvent getDetailVehicleEvent getSummaryDriverEvent getDetailDriverEvent',
          'e-lock': 'getElockStatusSummary getElockViolationSummary getElockUnlockSummary getElockHistory',
          'EV battery': 'getEVParameterReport getEVParameterFaultList getBatteryTripReport getBatteryTemperatureReport',
          'load': 'getLoadUnloadSummary getTrailerActivitySummaryResponse', 'toll': 'getTollTravelDistanceSummary'}
SENSOR_OBJ = {'getADASEventSummary': 'ADAS/DMS camera', 'getADASEventDetail': 'ADAS/DMS camera',
              'getEcoDrivingSummary': 'ADAS/DMS camera', 'getFillDrainDetail': 'fuel', 'getLoadChartData': 'load'}

def no_sensor(kind, empty):
    def h(r):
        r.ids()
        return ok(empty(), 'No %s data for the selected objects' % kind)
    return h

for _k, _names in SENSOR.items():
    for _m in _names.split():
        H[_m] = no_sensor(_k, list)
for _m, _k in SENSOR_OBJ.items():
    H[_m] = no_sensor(_k, dict)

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
                'visited': seen, 'missed': len(j['points']) - seen, 'alerts': s['over'], 'job_close_status': j['status']}
               for j, v, t0, t1, s, seen in job_rows(r)])

@on('getTrakzeeActualJobSummaryReport')
def job_summary(r):
    return ok([{'pid': str(j['id']), 'job_name': j['name'], 'approx_distance': s['dist'], 'distance_unit': 'km', 'total_jobs': 1,
                'completed_without_error': int(j['status'] == 'Completed' and seen == len(j['points'])),
                'completed_with_error': int(j['status'] == 'Completed' and seen < len(j['points'])),
                'failed': int(j['status'] == 'Failed'), 'total_alert': s['over']} for j, v, t0, t1, s, seen in job_rows(r)])

@on('endRunningJob')
def end_job(r):
    j = next((j for j in coll('jobs') if j['id'] == r.int('job_actual_id', 'job_id', 'pid')), None)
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
@on('getGeofenceData')
def geofences(r):
    return ok([{'geofence_id': g['id'], 'geoname': g['name'], 'geotype': g['type'], 'region': g['region'], 'fill_color': '#553F51B5',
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

@on('addNewGeofenceData')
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
              'region': float(r.get('Region', default=0) or 0), 'type_id': r.int('geofence_type_id'), 'type_name': '',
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

@on('getPOISummary', 'getAlertPOIData', 'getPOIByCategory', 'getPOIInRange')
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
    return ok(dict(blank, company=DB['company']['name'], branch=DB['branches'][0]['name'], sound_id='1', sound_name='Default',
                   valid_day='0', valid_start_time='00:00', valid_end_time='23:59', alertpertrip='0', alarm_priority='1', queue_duration=0, userid='0', alarm_content=a.get('specification_name', ''),
                   action=','.join(n for n, k in (('SMS', 'mobile_no'), ('EMAIL', 'email')) if a.get(k)) + ',NOTIFICATION',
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
    return ok(None)

@on('getAlertSound')
def alert_sound(r):
    return ok([{'sound_id': '1', 'sound_name': 'Default'}])

def exp_row(e):
    v = vehicle(e['vehicle_id'])
    d = rel_day(e['date']) or parse_dt(e['date']) or today()
    t = next((n for i, n in DB['expense_types'] if i == e['type_id']), '')
    return {'expense_id': e['id'], 'vehicle_id': e['vehicle_id'], 'vehicle_name': v['no'] if v else '', 'company_id': str(DB['company']['id']),
            'branch_id': str(DB['branches'][0]['id']), 'category_id': e['type_id'], 'category': t, 'type_id': e['type_id'], 'type': t,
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
    e.update({'vehicle_id': r.ids('vehicle_id')[0], 'type_id': r.int('category_id', 'type_id', default=1), 'amount': float(r.get('amount')),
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
    return ok([{'id': i, 'name': n, 'sub_type': []} for i, n in DB['expense_types']])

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

@on('getMaintenanceData', 'getMaintenanceHistory')
def maintenance(r):
    return ok([maint_row(m) for m in coll('maintenance')])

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
              'date': r.get('maintenance_date'), 'estimate': r.get('estimate_recovery_date'), 'recovery': r.get('recovery_date'),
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

@on('sendCommand', 'getSendCommandResponse', 'sendElockCommand')
def send_command(r):
    coll('sent_commands').append({'vehicle_id': r.get('vehicle_id', 'VehicleId'), 'command': r.get('command', 'command_id'), 'time': fmt(now())})
    return ok({'status': 'Queued'}, 'Command queued for the device')

@on('getObjectOverview')
def objects(r):
    return ok([{'vehicle_id': str(v['id']), 'object_name': v['no'], 'plate_number': v['no'], 'imei_no': v['imei'], 'sim_no': '',
                'gps_device_type': v['model'], 'time_zone': 'UTC', 'created_date': '', 'installation_date': '', 'sensor': '',
                'device_id': v['imei'], 'kyc_status': 0} for v in DB['vehicles']])

@on('getObjectDetail')
def object_detail(r):
    v = vehicle(r.ids()[0])
    return ok({'vehicle_id': v['id'], 'object_name': v['no'], 'plate_number': v['no'], 'imei_no': v['imei'], 'vehicle_type': v['type'],
               'vehicle_brand': v['brand'], 'gps_device_model': v['model'], 'speed_limit': v.get('speed_limit', 60),
               'documents': [d for d in coll('documents') if d['vehicle_id'] == v['id']],
               'name': v['no'], 'imei_no': int(v['imei'] or 0), 'admin_id': DB['company']['id'], 'admin_name': DB['company']['name'],
               'reseller_id': 31, 'reseller_name': 'Demo Reseller', 'company_id': DB['company']['id'], 'company_name': DB['company']['name'],
               'branch_id': DB['branches'][0]['id'], 'branch_name': DB['branches'][0]['name'],
               'device_model_id': next((i for i, n in DB['device_types'] if n == v['model']), 0), 'device_model': v['model']})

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
        v = {'id': nid(), 'status': 'NODATA', 'type': 'Car', 'imei': '', 'brand': '', 'model': '', 'expiry_days': 365}
        DB['vehicles'].append(v)
    v.update({'no': d.get('object_name', d.get('vehicle_no')), 'imei': str(d.get('imei_no', v['imei']))})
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

@on('getScheduleHistoryData')
def command_history(r):
    return ok([c for c in coll('sent_commands') if str(c.get('schedule_command_id', '')) == str(r.get('schedule_command_id'))])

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
    srv = ThreadingHTTPServer(('127.0.0.1', ap.parse_args().port), Handler)
    BASE = 'http://127.0.0.1:%d/' % srv.server_address[1]
    print('PORT %d' % srv.server_address[1], flush=True)
    srv.serve_forever()
