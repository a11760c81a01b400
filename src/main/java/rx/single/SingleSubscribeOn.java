/*
 * Moves the subscription to the source onto a scheduler. The downstream observer first gets
 * onSubscribe on the calling thread, and then a task is scheduled that subscribes the source with
 * a wrapping observer. That wrapper forwards every signal unchanged and without switching threads,
 * so signals arrive on whatever thread the source emits from. Disposing the wrapper cancels both
 * the upstream subscription and the scheduled task, so a dispose before the task runs keeps the
 * source from being subscribed at all.
 */
package rx.single;

import disposable.Disposable;
import disposables.DisposableHelper;
import disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Observer;
import reactive.Scheduler;
import reactive.Source;

public final class SingleSubscribeOn<T> extends UpstreamOperator<T, T> {
     public final Scheduler scheduler;

     /**
      * The AtomicReference slot holds the upstream Disposable, and task holds the handle of the
      * scheduled subscription.
      */
     public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {
          public final Observer<? super T> actual;
          public final SequentialDisposable task;

          public SubscribeOnObserver(Observer<? super T> observer) {
               this.actual = observer;
               this.task = new SequentialDisposable();
          }

          @Override // reactive.Observer
          public void onSubscribe(Disposable disposable) {
               // The upstream handle is stored through setOnce, so the slot is filled only once.
               DisposableHelper.setOnce(this, disposable);
          }

          @Override // disposable.Disposable
          public void dispose() {
               DisposableHelper.dispose(this);
               // The scheduled task is cancelled too, which covers a dispose that happens before
               // the source was ever subscribed.
               SequentialDisposable task = this.task;
               DisposableHelper.dispose(task);
          }

          @Override // disposable.Disposable
          public boolean isDisposed() {
               // Reports only the state of the upstream slot, not the state of the task.
               return DisposableHelper.isDisposed(get());
          }

          @Override // reactive.Observer
          public void onComplete() {
               this.actual.onComplete();
          }

          @Override // reactive.Observer
          public void onError(Throwable th) {
               this.actual.onError(th);
          }

          @Override // reactive.Observer
          public void onSuccess(T t) {
               // Passed straight to the downstream observer on the emitting thread.
               this.actual.onSuccess(t);
          }
     }

     public static final class SubscribeTask<T> implements Runnable {
          public final SubscribeOnObserver<T> parent;
          public final Source<T> source;

          public SubscribeTask(SubscribeOnObserver<T> subscribeOnObserver, Source<T> source) {
               this.parent = subscribeOnObserver;
               this.source = source;
          }

          @Override // java.lang.Runnable
          public void run() {
               // Runs on the scheduler, so the source's subscribe work happens off the caller's
               // thread.
               this.source.subscribe(this.parent);
          }
     }

     public SingleSubscribeOn(Source<T> source, Scheduler scheduler) {
          super(source);
          this.scheduler = scheduler;
     }

     @Override // reactive.Source
     public final void subscribeActual(Observer<? super T> observer) {
          SubscribeOnObserver subscribeOnObserver = new SubscribeOnObserver(observer);
          // onSubscribe comes before scheduling, so the downstream observer holds a handle it can
          // dispose before the task runs.
          observer.onSubscribe(subscribeOnObserver);
          // The scheduled work's handle goes into task, where dispose() can reach it.
          DisposableHelper.replace(subscribeOnObserver.task, this.scheduler.schedule(new SubscribeTask(subscribeOnObserver, this.source)));
     }
}
