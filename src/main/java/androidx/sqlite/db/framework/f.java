package androidx.sqlite.db.framework;

import app.analytics.controller.AnalyticsControllerImpl2;

import androidx.room.j;
import androidx.room.l_2;
import androidx.room.n_2;

import anr.AnrCheckTask;
import anr.AnrKiller;

import functions.a_2;

import app.billing.CallbackDispatcher;

import config.ConfigDefaults;
import config2.ConfigManager;
import config.ConfigMapper;

import hu.r_2;

import lv.f0_2;

import vu.k_2;
import vu.v_2;
import vu.x_2;

// Supplier whose work is selected by the id given at construction.
public final class f implements a_2 {
    public final int a;
    public final Object b;

    public f(Object target, int id) {
        a = id;
        b = target;
    }

    @Override
    public final Object invoke() {
        // The object in b must have the type cast for its id, or invoke throws ClassCastException.
        switch (a) {
            case 0:
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) this.b);
            case 1:
                {
                    AnalyticsControllerImpl2 controller = (AnalyticsControllerImpl2) this.b;
                    r_2 scheduler = hv.a_2.b;
                    x_2 subscribed = controller.source.o(scheduler);
                    j mapper = new j(controller, 3);
                    androidx.core.view.inputmethod.a_2 mapFunction = new androidx.core.view.inputmethod.a_2(mapper, 5);
                    k_2 mapped = new k_2<>(subscribed, mapFunction);
                    l_2 onEach = new l_2(controller, 5);
                    CallbackDispatcher consumer = new CallbackDispatcher(onEach, 10);
                    // The chain is only assembled above; this call is what starts it, before the
                    // shared result is returned.
                    gv.a_2.g(new v_2<>(mapped, consumer), null, new n_2(controller, 5), 3);
                    return f0_2.a;
                }
            case 2:
                {
                    ConfigManager manager = (ConfigManager) this.b;
                    // The "config" entry is read with an empty string as its fallback, and the
                    // flow runs on the manager's dispatcher.
                    nw.i configFlow = nw.k_2.o(manager.preferences.a("config", "").a(), manager.dispatcher);
                    ConfigMapper configMapper = new ConfigMapper(configFlow);
                    ConfigDefaults fallback = new ConfigDefaults(3, null);
                    // ConfigDefaults is paired with the mapped flow as the value to use when
                    // mapping yields nothing usable.
                    return new nw.x_2(configMapper, fallback);
                }
            default:
                // Every id outside 0 to 2 creates a fresh AnrCheckTask for the stored AnrKiller on
                // each call.
                return new AnrCheckTask((AnrKiller) this.b);
        }
    }
}
