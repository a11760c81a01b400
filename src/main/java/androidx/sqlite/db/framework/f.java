package androidx.sqlite.db.framework;

import app.analytics.controller.AnalyticsControllerImpl2;

import anr.AnrKiller;

import kotlin.jvm.functions.Function0;

import app.config2.ConfigManager;

import com.lorrafen.analytics.event.CustomEvent;
import com.lorrafen.analytics.event.Event;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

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
                // The helper's own lazy delegate is private to the library; its database is what the
                // delegate opens.
                return ((FrameworkSQLiteOpenHelper) this.b).getWritableDatabase();
            case 1:
                {
                    AnalyticsControllerImpl2 controller = (AnalyticsControllerImpl2) this.b;
                    Scheduler scheduler = Schedulers.computation();
                    Observable<Event> subscribed = controller.getEvents().observeOn(scheduler);
                    Observable<Event> mapped = subscribed.filter(event -> event instanceof CustomEvent);
                    // The chain is only assembled above; this call is what starts it, before the
                    // shared result is returned.
                    mapped.map(event -> (CustomEvent) event).subscribe(controller.getCustomEventSubject()::onNext);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ConfigManager manager = (ConfigManager) this.b;
                    return manager.configState();
                }
            default:
                // Every id outside 0 to 2 gives the watchdog loop of the stored AnrKiller.
                return ((AnrKiller) this.b).getWatchdogTask();
        }
    }
}
