package androidx.sqlite.db.framework;

import app.analytics.controller.AnalyticsControllerImpl2;

import androidx.room.j;
import androidx.room.l_2;
import androidx.room.n_2;

import anr.AnrCheckTask;
import anr.AnrKiller;

import kotlin.jvm.functions.Function0;

import app.billing.CallbackDispatcher;

import config.ConfigDefaults;
import config2.ConfigManager;
import config.ConfigMapper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

// Supplier whose work is selected by the id given at construction.
public final class f implements Function0<Object> {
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
                    Scheduler scheduler = Schedulers.computation();
                    Observable subscribed = controller.source.observeOn(scheduler);
                    j mapper = new j(controller, 3);
                    androidx.core.view.inputmethod.a_2 mapFunction = new androidx.core.view.inputmethod.a_2(mapper, 5);
                    Observable mapped = subscribed.filter(mapFunction);
                    l_2 onEach = new l_2(controller, 5);
                    CallbackDispatcher consumer = new CallbackDispatcher(onEach, 10);
                    // The chain is only assembled above; this call is what starts it, before the
                    // shared result is returned.
                    mapped.map(consumer).subscribe(new n_2(controller, 5)::invoke);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ConfigManager manager = (ConfigManager) this.b;
                    // The "config" entry is read with an empty string as its fallback, and the
                    // flow runs on the manager's dispatcher.
                    Flow configFlow = FlowKt.flowOn(manager.preferences.a("config", "").a(), manager.dispatcher);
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
