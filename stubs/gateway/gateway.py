#!/usr/bin/env python3
"""Gateway stand-in: a small local substitute for the gateway server, which cannot be had here.

It serves the calls the app's own client code makes (device registration, E2EE public keys,
device info with plan and quota, pull / ack, the SSE stream, signed action acks) plus one plain
send endpoint and the admin API. Devices, queues and dispatches live in memory; admin users,
orders and audit entries are loaded at start from data.json next to this file. Python 3 standard
library only. Every path is served with and without a leading /v1.

    python3 stubs/gateway/gateway.py --port 8787 [--data stubs/gateway/data.json]

Rules kept here:
- A device is known by its device token (Bearer header, or `device_token` in the body). An unknown
  token is registered on first contact (register, pubkey, device/me, pull, stream, send to it).
- Each device belongs to one user: the user whose api key came with the registering call, else the
  first non-admin user of data.json. A plan (data.json `plans`) caps the devices and the daily
  dispatches of a user; past the cap a booster balance is spent. A new device past the device cap
  is refused, and a device ranked past the cap (e.g. after a downgrade) gets 403 on pull/stream.
- Each device gets a random device_secret, returned by pull (and in the stream's hello event); it
  keys the HMAC-SHA256 of action acks.
- A sent notification is queued per device until its id is acked (`pull/ack`) or a pull without
  peek=true drains the queue. An open stream writes each queued notification (the backlog first,
  then new ones as they arrive) and counts it as delivered: it leaves the queue once written to a
  client that is still there; once the client has gone, nothing more is written or taken.
"""
import argparse
import base64
import hashlib
import hmac
import json
import os
import secrets
import select
import socket
import sys
import threading
import time
import traceback
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

KEEPALIVE_S = 15
BOOSTER_PACK = 100000  # dispatches in one booster pack, as the admin console's grant dialog says
ORDER_STATUSES = ("PAID", "PENDING", "REFUNDED", "CANCELLED")
LOCK = threading.Condition()  # guards all state below; notify_all() wakes waiting streams
DATA = {"plans": {}, "users": [], "orders": [], "audit": []}
DEVICES = {}     # device token -> device record
DISPATCHES = []  # (time, user id, device token, notification id), one per queued delivery
DECISIONS = []   # verified action acks
SENT = {}        # notification id -> payload as sent
SEQ = [0]

class HttpError(Exception):
    def __init__(self, code, body):
        super().__init__(str(body))
        self.code, self.body = code, body if isinstance(body, dict) else {"error": body}

def now():
    return time.time()

def day_start(ts=None):
    d = datetime.fromtimestamp(ts if ts is not None else now(), timezone.utc)
    return datetime(d.year, d.month, d.day, tzinfo=timezone.utc).timestamp()

def load_data(path):
    with open(path, encoding="utf-8") as f:
        raw = json.load(f)
    t = int(now())

    def ages(rec):  # "created_days_ago": 3 -> "created_at": <epoch s three days back>
        for k in [k for k in rec if k.endswith("_days_ago")]:
            rec[k[:-len("_days_ago")] + "_at"] = int(t - float(rec.pop(k)) * 86400)
        return rec

    DATA["plans"] = {k.upper(): v for k, v in raw.get("plans", {}).items()}
    DATA["plans"].setdefault("FREE", {"max_devices": 3, "daily_quota": 200})
    for u in raw.get("users", []):
        ages(u)
        u["tier"] = str(u.get("tier", "FREE")).upper()
        for k, v in (("is_admin", False), ("key_active", True), ("booster_balance", 0),
                     ("created_at", t), ("last_active_at", 0), ("usage_reset_at", 0)):
            u.setdefault(k, v)
        DATA["users"].append(u)
    for o in raw.get("orders", []):
        ages(o)
        for k, v in (("currency", "CNY"), ("status", "PENDING"), ("paid_at", 0), ("created_at", t),
                     ("payment_channel", ""), ("plan_tier", "PRO"), ("amount_cents", 0)):
            o.setdefault(k, v)
        DATA["orders"].append(o)
    DATA["audit"] = [ages(a) for a in raw.get("audit", [])]

# ---------------------------------------------------------------- users, plans, devices

def user_by_key(key):
    return next((u for u in DATA["users"] if key and u.get("api_key") == key), None)

def user_by_id(uid):
    return next((u for u in DATA["users"] if u["id"] == uid), None)

def default_owner():
    return next((u for u in DATA["users"] if not u["is_admin"]), DATA["users"][0])

def plan(u):
    return DATA["plans"].get(u["tier"], DATA["plans"]["FREE"])

def owner_devices(uid):
    return sorted((d for d in DEVICES.values() if d["owner"] == uid), key=lambda d: d["seq"])

def quota(d):
    u = user_by_id(d["owner"])
    p = plan(u)
    return {"plan": u["tier"], "is_pro": u["tier"] != "FREE", "current_devices": len(owner_devices(u["id"])),
            "max_devices": p["max_devices"], "daily_quota": p["daily_quota"],
            "used_today": usage(u)[0], "booster_balance": u["booster_balance"]}

def limit_body(uid, count):
    u = user_by_id(uid)
    return {"status": "device_limit_exceeded", "error": "device limit reached for plan " + u["tier"],
            "current_count": count, "max_devices": plan(u)["max_devices"], "is_pro": u["tier"] != "FREE",
            "upgrade_url": "/upgrade"}

def over_limit(d):
    devs = owner_devices(d["owner"])
    return devs.index(d) >= plan(user_by_id(d["owner"]))["max_devices"]

def admit(token, owner=None, enforce=True):
    """The device for `token`, registered now if new (refused past the plan's device cap)."""
    token = str(token or "").strip()
    if not token:
        raise HttpError(401, "missing device token")
    d = DEVICES.get(token)
    if d is None:
        uid = owner["id"] if owner else default_owner()["id"]
        count = len(owner_devices(uid))
        if count >= plan(user_by_id(uid))["max_devices"]:
            raise HttpError(403, limit_body(uid, count))
        SEQ[0] += 1
        d = DEVICES[token] = {"token": token, "owner": uid, "seq": SEQ[0], "secret": secrets.token_hex(32),
                              "created_at": now(), "last_seen": now(), "model": "", "name": "",
                              "fcm_token": "", "vendors": {}, "e2ee": {}, "queue": {}, "topics": {}}
    elif enforce and over_limit(d):
        raise HttpError(403, limit_body(d["owner"], len(owner_devices(d["owner"]))))
    d["last_seen"] = now()
    user_by_id(d["owner"])["last_active_at"] = int(now())
    return d

def set_pubkey(d, key, alg, fingerprint):
    try:
        spki = base64.urlsafe_b64decode(key + "=" * (-len(key) % 4))
    except ValueError:
        raise HttpError(400, "public key is not base64url")
    if len(spki) < 60 or spki[0] != 0x30:
        raise HttpError(400, "public key is not an SPKI DER structure")
    h = hashlib.sha256(spki).hexdigest()[:32]
    fp = "SHA256:" + ":".join(h[i:i + 8] for i in range(0, 32, 8))
    if fingerprint and fingerprint.strip().lower() != fp.lower():
        raise HttpError(400, {"error": "fingerprint does not match public key", "expected": fp})
    d["e2ee"] = {"public_key": key, "alg": alg, "fingerprint": fp, "updated_at": int(now())}
    return fp

# ---------------------------------------------------------------- usage from dispatches

def count(uid=None, since=0.0, until=None):
    return sum(1 for t, u, _, _ in DISPATCHES
               if (uid is None or u == uid) and t >= since and (until is None or t < until))

def usage(u, days=30):
    reset = u["usage_reset_at"]
    return (count(u["id"], max(day_start(), reset)), count(u["id"], max(now() - days * 86400, reset)),
            count(u["id"]))

def spend_quota(u):
    if usage(u)[0] < plan(u)["daily_quota"]:
        return True
    if u["booster_balance"] > 0:
        u["booster_balance"] -= 1
        return True
    return False

def daily(days):
    start = day_start() - (days - 1) * 86400
    return [{"date": datetime.fromtimestamp(s, timezone.utc).strftime("%Y-%m-%d"),
             "dispatches": count(None, s, s + 86400)} for s in (start + i * 86400 for i in range(days))]

def top_users(since, n=10):
    rows = [{"user_id": u["id"], "email": u["email"], "tier": u["tier"], "dispatches": count(u["id"], since)}
            for u in DATA["users"]]
    return sorted([r for r in rows if r["dispatches"]], key=lambda r: -r["dispatches"])[:n]

# ---------------------------------------------------------------- device side

def register(req):
    b = req.json()
    owner = None
    if b.get("api_key"):
        owner = user_by_key(b["api_key"])
        if not owner or not owner["key_active"]:
            raise HttpError(401, "unknown or disabled api key")
    d = admit(b.get("device_token"), owner, enforce=False)
    d["model"] = str(b.get("device_model") or d["model"])
    d["name"] = str(b.get("device_name") or d["name"])
    d["platform"] = str(b.get("platform", "android"))
    for k in ("manufacturer", "brand", "locale", "language", "china_locale"):
        if b.get(k):
            d[k] = str(b[k])
    if b.get("fcm_token"):
        d["fcm_token"] = str(b["fcm_token"])
    if b.get("push_token"):
        vendor = str(b.get("vendor") or "unknown").lower()
        d["vendors"][vendor] = {"push_token": str(b["push_token"]), "name": str(b.get("vendor_name", vendor)),
                                "at": int(now())}
    if b.get("e2ee_public_key"):
        set_pubkey(d, str(b["e2ee_public_key"]), str(b.get("e2ee_alg", "")), str(b.get("e2ee_fingerprint", "")))
    return 200, {"status": "success", "registered": True, "device_token": d["token"],
                 "vendors": sorted(d["vendors"]), "fcm": bool(d["fcm_token"]), "quota": quota(d)}

def pubkey(req):
    b = req.json()
    key = str(b.get("public_key", "")).strip()
    if not key:
        raise HttpError(400, "public_key required")
    d = admit(b.get("device_token") or req.bearer(), enforce=False)
    if b.get("device_model"):
        d["model"] = d["model"] or str(b["device_model"])
    fp = set_pubkey(d, key, str(b.get("alg", "")), str(b.get("fingerprint", "")))
    return 200, {"status": "success", "device_token": d["token"], "fingerprint": fp}

def device_me(req):
    d = admit(req.bearer(), enforce=False)
    u = user_by_id(d["owner"])
    return 200, {"status": "success",
                 "device": {"device_token": d["token"], "device_name": d["name"] or d["model"] or "Android device",
                            "device_model": d["model"], "group_name": u["email"], "e2ee": bool(d["e2ee"]),
                            "over_limit": over_limit(d)},
                 "quota": quota(d),
                 "channels": [{"topic": k, "name": v} for k, v in sorted(d["topics"].items())],
                 "subscribed_topics": sorted(d["topics"])}

def pull(req):
    d = admit(req.bearer())
    items = list(d["queue"].values())
    if req.q.get("peek", "").lower() not in ("true", "1"):
        d["queue"].clear()
    return 200, {"status": "success", "device_secret": d["secret"], "notifications": items, "count": len(items)}

def pull_ack(req):
    b = req.json()
    d = DEVICES.get(req.bearer() or str(b.get("device_token", "")))
    if d is None:
        raise HttpError(404, "unknown device")
    ids = b.get("message_ids")
    if not isinstance(ids, list):
        raise HttpError(400, "message_ids must be an array")
    done = [str(i) for i in ids if d["queue"].pop(str(i), None) is not None]
    return 200, {"status": "success", "acked": len(done), "ids": done}

def stream(req):
    with LOCK:
        d = admit(req.bearer())
        hello = {"device_token": d["token"], "device_secret": d["secret"], "queued": len(d["queue"]),
                 "server_time": int(now() * 1000), "keepalive_s": KEEPALIVE_S}
    h = req.h
    h.send_response(200)
    h.send_header("Content-Type", "text/event-stream; charset=utf-8")
    h.send_header("Cache-Control", "no-cache")
    h.send_header("Connection", "close")
    h.end_headers()

    def write(text):
        h.wfile.write(text.encode("utf-8"))
        h.wfile.flush()

    def gone():  # the client sends nothing after its request: readable with no data means it closed
        return bool(select.select([h.connection], [], [], 0)[0]) and not h.connection.recv(1, socket.MSG_PEEK)

    try:
        write("retry: 3000\n\nevent: hello\ndata: %s\n\n" % json.dumps(hello, ensure_ascii=False))
        while True:
            with LOCK:
                LOCK.wait_for(lambda: bool(d["queue"]), KEEPALIVE_S)
                items = list(d["queue"].values())
            if gone():
                return  # nothing taken from the queue
            if not items:
                write(": keep-alive %d\n\n" % int(now()))
            for p in items:
                write("event: message\ndata: %s\n\n" % json.dumps(p, ensure_ascii=False))
                with LOCK:
                    d["queue"].pop(p["id"], None)  # written to the stream: delivered
    except OSError:
        pass  # the client went away

DECIDE = (("REJECTED", ("reject", "deny", "cancel", "abort")), ("APPROVED", ("approv", "confirm", "accept", "ack")))

def action_ack(req):
    raw = req.body
    b = req.json()
    d = DEVICES.get(req.bearer() or str(b.get("device_token", "")))
    if d is None:
        raise HttpError(401, {"status": "rejected", "error": "unknown device"})
    sig = req.headers.get("X-PushNova-Signature", "").strip()
    given = sig[7:] if sig.lower().startswith("sha256=") else sig
    want = hmac.new(d["secret"].encode("utf-8"), raw, hashlib.sha256).hexdigest()
    if not hmac.compare_digest(want, given.lower()):
        raise HttpError(401, {"status": "rejected", "error": "bad signature"})
    nid = str(b.get("notification_id") or b.get("id") or "")
    action = str(b.get("action_key") or b.get("action") or "")
    reply = str(b.get("user_input") or b.get("reply") or "")
    if not nid or not action:
        raise HttpError(400, "notification_id and action_key required")
    low = action.lower()
    decision = "REPLIED" if reply else next((s for s, words in DECIDE if any(w in low for w in words)),
                                            "ACTIONED:" + action.upper())
    DECISIONS.append({"notification_id": nid, "action_key": action, "reply": reply, "decision": decision,
                      "device_token": d["token"], "device_model": str(b.get("device_model", "")),
                      "callback_url": str(b.get("callback_url", "")), "known": nid in SENT,
                      "client_timestamp": b.get("timestamp"), "received_at": int(now())})
    d["last_seen"] = now()
    print("decision %s on %s from %s" % (decision, nid, d["token"]), file=sys.stderr)
    return 200, {"status": "acknowledged", "decision": decision, "notification_id": nid}

def decisions(req):
    nid = req.q.get("notification_id", "")
    return 200, {"decisions": [x for x in DECISIONS if not nid or x["notification_id"] == nid]}

# ---------------------------------------------------------------- sending

def send(req):
    p = req.json()
    key = str(p.pop("api_key", "") or req.bearer() or req.headers.get("X-Api-Key", "")).strip()
    sender = None
    if key:
        sender = user_by_key(key)
        if not sender or not sender["key_active"]:
            raise HttpError(401, "unknown or disabled api key")
        sender["last_active_at"] = int(now())
    target = str(p.pop("device_token", "") or "all").strip()
    if not any(p.get(k) for k in ("title", "message", "ciphertext", "cipher_payload", "i18n", "locales")):
        raise HttpError(400, "title or message required")
    p["id"] = str(p.get("id") or "") or "n_%d_%s" % (int(now() * 1000), secrets.token_hex(4))
    p.setdefault("timestamp", int(now() * 1000))
    if target == "all":
        devs = sorted((d for d in DEVICES.values() if not sender or d["owner"] == sender["id"]),
                      key=lambda d: d["seq"])
        if not devs:
            raise HttpError(404, "no registered devices")
    else:
        dev = admit(target, sender, enforce=False)
        if sender and dev["owner"] != sender["id"]:
            raise HttpError(403, "device belongs to another account")
        devs = [dev]
    delivered, refused = [], []
    for d in devs:
        u = user_by_id(d["owner"])
        reason = "device_limit_exceeded" if over_limit(d) else None if spend_quota(u) else "quota_exceeded"
        if reason:
            refused.append({"device_token": d["token"], "reason": reason})
            continue
        d["queue"][p["id"]] = dict(p)
        DISPATCHES.append((now(), u["id"], d["token"], p["id"]))
        if p.get("sender_key"):
            d["topics"][str(p["sender_key"])] = str(p.get("sender_label") or p["sender_key"])
        delivered.append(d["token"])
    SENT[p["id"]] = p
    LOCK.notify_all()
    code = 200 if delivered else 429 if all(r["reason"] == "quota_exceeded" for r in refused) else 403
    return code, {"status": "success" if delivered else "rejected", "id": p["id"],
                  "delivered_to": len(delivered), "devices": delivered, "refused": refused}

def upgrade(req):
    return 200, {"plans": DATA["plans"], "message": "ask an admin to set your tier"}

# ---------------------------------------------------------------- admin API

def admin(req):
    key = req.bearer() or req.headers.get("X-Admin-Key", "").strip()
    u = user_by_key(key)
    if not u or not u["key_active"]:
        raise HttpError(401, "invalid api key")
    if not u["is_admin"]:
        raise HttpError(403, "not an admin")
    u["last_active_at"] = int(now())
    return u

def audit(actor, action, target, detail):
    DATA["audit"].append({"actor_email": actor["email"], "action": action, "target": target,
                          "detail": detail, "created_at": int(now())})

def mask(key):
    return key[:6] + "…" + key[-4:] if len(key) > 12 else ("…" + key[-2:] if key else "")

def user_row(u, days):
    today, period, total = usage(u, days)
    orders = [o for o in DATA["orders"] if o["email"] == u["email"]]
    cap = plan(u)["daily_quota"]
    return {"id": u["id"], "email": u["email"], "tier": u["tier"], "is_pro": u["tier"] != "FREE",
            "is_admin": u["is_admin"], "devices": len(owner_devices(u["id"])),
            "active_keys": 1 if u.get("api_key") and u["key_active"] else 0,
            "api_key_masked": mask(u.get("api_key", "")), "usage_today": today, "usage_period": period,
            "usage_total": total, "quota_used_pct": round(100.0 * today / cap, 1) if cap else 0.0,
            "orders_count": len(orders), "paid_cents": sum(o["amount_cents"] for o in orders if o["status"] == "PAID"),
            "last_active_at": u["last_active_at"], "created_at": u["created_at"],
            "booster_balance": u["booster_balance"]}

def int_q(req, name, default, lo, hi):
    try:
        return max(lo, min(hi, int(req.q.get(name, default))))
    except ValueError:
        raise HttpError(400, "%s must be a number" % name)

def a_session(req):
    me = admin(req)
    return 200, {"status": "success", "email": me["email"], "tier": me["tier"], "user_id": me["id"],
                 "admin_emails": [u["email"] for u in DATA["users"] if u["is_admin"]],
                 "d1_bound": False, "storage": "memory"}

def a_overview(req):
    admin(req)
    days = int_q(req, "days", 7, 1, 365)
    since, users, orders = now() - days * 86400, DATA["users"], DATA["orders"]
    pro = sum(1 for u in users if u["tier"] != "FREE")
    return 200, {"days": days, "totals": {
        "users": len(users), "users_pro": pro, "users_free": len(users) - pro, "devices": len(DEVICES),
        "devices_active_7d": sum(1 for d in DEVICES.values() if d["last_seen"] >= now() - 7 * 86400),
        "dispatches_today": count(None, day_start()), "dispatches_period": count(None, since),
        "dispatches_total": len(DISPATCHES), "orders_total": len(orders),
        "orders_paid": sum(1 for o in orders if o["status"] == "PAID"),
        "orders_pending": sum(1 for o in orders if o["status"] == "PENDING"),
        "revenue_cents": sum(o["amount_cents"] for o in orders if o["status"] == "PAID")},
        "top_users": top_users(since), "daily": daily(days)}

def a_usage(req):
    admin(req)
    days = int_q(req, "days", 7, 1, 365)
    since = now() - days * 86400
    tiers = sorted({u["tier"] for u in DATA["users"]} | set(DATA["plans"]))
    per_tier = [{"tier": t, "users": sum(1 for u in DATA["users"] if u["tier"] == t),
                 "dispatches": sum(count(u["id"], since) for u in DATA["users"] if u["tier"] == t)} for t in tiers]
    return 200, {"days": days, "total_dispatches": count(None, since), "daily": daily(days),
                 "top_users": top_users(since), "per_tier": per_tier}

SORTS = {"usage": (lambda r: (-r["usage_period"], -r["usage_total"], r["email"])),
         "created": (lambda r: (-r["created_at"], r["email"])), "email": (lambda r: r["email"].lower())}

def a_users(req):
    admin(req)
    sort = req.q.get("sort", "usage") or "usage"
    if sort not in SORTS:
        raise HttpError(400, "sort must be one of " + ", ".join(SORTS))
    limit, offset = int_q(req, "limit", 50, 1, 500), int_q(req, "offset", 0, 0, 10 ** 9)
    days, q, tier = int_q(req, "days", 30, 1, 365), req.q.get("q", "").strip().lower(), req.q.get("tier", "").upper()
    rows = [user_row(u, days) for u in DATA["users"]
            if (not q or q in u["email"].lower() or q in u["id"].lower()) and (not tier or u["tier"] == tier)]
    rows.sort(key=SORTS[sort])
    return 200, {"total": len(rows), "offset": offset, "limit": limit, "users": rows[offset:offset + limit]}

def a_audit(req):
    admin(req)
    limit = int_q(req, "limit", 50, 1, 1000)
    logs = sorted(DATA["audit"], key=lambda a: -a["created_at"])
    return 200, {"total": len(logs), "logs": logs[:limit]}

def a_orders(req):
    admin(req)
    days, limit, offset = int_q(req, "days", 30, 0, 3650), int_q(req, "limit", 50, 1, 500), int_q(req, "offset", 0, 0, 10 ** 9)
    status, q = req.q.get("status", "").strip().upper(), req.q.get("q", "").strip().lower()
    if status and status not in ORDER_STATUSES:
        raise HttpError(400, "status must be one of " + ", ".join(ORDER_STATUSES))
    window = [o for o in DATA["orders"] if days <= 0 or o["created_at"] >= now() - days * 86400]
    rows = sorted((o for o in window if (not status or o["status"] == status)
                   and (not q or q in o["email"].lower() or q in o["order_id"].lower())),
                  key=lambda o: -o["created_at"])
    paid = [o for o in window if o["status"] == "PAID"]
    return 200, {"total": len(rows), "orders": rows[offset:offset + limit], "summary": {
        "count": len(window), "paid_count": len(paid),
        "pending_count": sum(1 for o in window if o["status"] == "PENDING"),
        "revenue_cents": sum(o["amount_cents"] for o in paid)}}

def a_order_update(req):
    me, b = admin(req), req.json()
    oid, status = str(b.get("order_id", "")), str(b.get("status", "")).strip().upper()
    if status not in ORDER_STATUSES:
        raise HttpError(400, "status must be one of " + ", ".join(ORDER_STATUSES))
    o = next((o for o in DATA["orders"] if o["order_id"] == oid), None)
    if o is None:
        raise HttpError(404, "no such order")
    old, o["status"] = o["status"], status
    if status == "PAID" and not o["paid_at"]:
        o["paid_at"] = int(now())
    audit(me, "order_update", oid, "%s -> %s" % (old, status))
    return 200, {"status": "success", "order_id": oid, "old_status": old, "new_status": status,
                 "message": "order %s: %s -> %s" % (oid, old, status)}

def a_user_update(req):
    me, b = admin(req), req.json()
    action, value = str(b.get("action", "")), b.get("value")
    u = user_by_id(str(b.get("user_id", "")))
    if u is None:
        raise HttpError(404, "no such user")
    if action == "set_tier":
        tier = str(value or "").upper()
        if tier not in DATA["plans"]:
            raise HttpError(400, "tier must be one of " + ", ".join(DATA["plans"]))
        detail, u["tier"] = "%s -> %s" % (u["tier"], tier), tier
        msg = "%s is now %s" % (u["email"], tier)
    elif action == "grant_booster":
        try:
            n = int(value)
        except (TypeError, ValueError):
            raise HttpError(400, "value must be a whole number")
        if n <= 0 or isinstance(value, bool):
            raise HttpError(400, "value must be positive")
        u["booster_balance"] += n * BOOSTER_PACK
        detail = msg = "+%d booster packs for %s (balance %d dispatches)" % (n, u["email"], u["booster_balance"])
    elif action == "reset_usage":
        u["usage_reset_at"] = now()
        detail = msg = "usage counters of %s reset" % u["email"]
    elif action in ("disable_key", "enable_key"):
        if action == "disable_key" and u is me:
            raise HttpError(400, "refusing to disable the key in use")
        u["key_active"] = action == "enable_key"
        detail = msg = "api key of %s %s" % (u["email"], "enabled" if u["key_active"] else "disabled")
    elif action == "reset_password":
        pw = str(value or "")
        if len(pw) < 6:
            raise HttpError(400, "password must have at least 6 characters")
        salt = secrets.token_hex(8)
        u["password_hash"] = salt + "$" + hashlib.sha256((salt + pw).encode("utf-8")).hexdigest()
        detail = msg = "password of %s reset" % u["email"]
    else:
        raise HttpError(400, "unknown action: " + action)
    audit(me, action, u["email"], detail)
    return 200, {"status": "success", "action": action, "user_id": u["id"], "message": msg,
                 "user": user_row(u, 30)}

# ---------------------------------------------------------------- HTTP plumbing

ROUTES = {
    ("POST", "/android/register"): register, ("POST", "/android/pubkey"): pubkey,
    ("GET", "/device/me"): device_me, ("GET", "/pull"): pull, ("POST", "/pull/ack"): pull_ack,
    ("GET", "/stream"): stream, ("POST", "/action/ack"): action_ack, ("GET", "/decisions"): decisions,
    ("POST", "/push"): send, ("POST", "/send"): send, ("GET", "/upgrade"): upgrade,
    ("GET", "/admin/session"): a_session, ("GET", "/admin/overview"): a_overview,
    ("GET", "/admin/usage"): a_usage, ("GET", "/admin/users"): a_users, ("GET", "/admin/audit"): a_audit,
    ("GET", "/admin/orders"): a_orders, ("POST", "/admin/order/update"): a_order_update,
    ("POST", "/admin/user/update"): a_user_update,
}

class Req:
    def __init__(self, h, query):
        self.h, self.headers = h, h.headers
        self.q = {k: v[0] for k, v in parse_qs(query, keep_blank_values=True).items()}
        n = int(h.headers.get("Content-Length") or 0)
        if n > 1 << 20:
            raise HttpError(413, "body too large")
        self.body = h.rfile.read(n) if n > 0 else b""

    def bearer(self):
        a = self.headers.get("Authorization", "").strip()
        return a[7:].strip() if a.lower().startswith("bearer ") else ""

    def json(self):
        try:
            v = json.loads(self.body.decode("utf-8") or "{}")
        except (ValueError, UnicodeDecodeError):
            raise HttpError(400, "body is not JSON")
        if not isinstance(v, dict):
            raise HttpError(400, "body must be a JSON object")
        return v

class Handler(BaseHTTPRequestHandler):
    server_version = "GatewayStandIn/1.0"

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def route(self, method):
        parts = urlsplit(self.path)
        path = parts.path.rstrip("/") or "/"
        path = "/" if path == "/v1" else path[3:] if path.startswith("/v1/") else path
        try:
            fn = ROUTES.get((method, path))
            if fn is None:
                if path == "/" and method == "GET":
                    return self.reply(200, {"service": "gateway stand-in", "paths": sorted(
                        "%s %s" % (m, p) for m, p in ROUTES)})
                known = any(p == path for _, p in ROUTES)
                raise HttpError(405 if known else 404, "method not allowed" if known else "no such path")
            req = Req(self, parts.query)
            if fn is stream:
                return stream(req)
            with LOCK:
                code, body = fn(req)
        except HttpError as e:
            code, body = e.code, e.body
        except Exception as e:  # a bug here should still answer
            traceback.print_exc()
            code, body = 500, {"error": "internal error: %s" % e}
        self.reply(code, body)

    def reply(self, code, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

def main():
    ap = argparse.ArgumentParser(description="Local stand-in for the gateway server.")
    ap.add_argument("--port", type=int, default=8787)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = ap.parse_args()
    load_data(args.data)
    if not DATA["users"]:
        sys.exit("data file has no users")
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    srv.daemon_threads = True
    print("gateway stand-in on http://127.0.0.1:%d (%d users, %d orders from %s)"
          % (args.port, len(DATA["users"]), len(DATA["orders"]), args.data), file=sys.stderr, flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()


if __name__ == "__main__":
    main()
