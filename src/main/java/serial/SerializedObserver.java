/*
 * Guards every signal with the instance lock and an emitting flag. The first caller delivers
 * straight to downstream, while calls arriving during that delivery are queued and later drained
 * by the thread holding emitting. The volatile done flag is checked before the lock as a fast path
 * and again inside it. onSubscribe must come first, because onNext, dispose and isDisposed all use
 * the stored upstream.
 */
package serial;

import disposables.Disposable;

import helpers.DisposableHelper;

import plugins.ErrorHooks;

import reactive.Observer;

import rxutil.LinkedArrayQueue;
import rxutil.Notifications;

/**
 * Forwards the calls of the wrapped {@link Observer} but serializes them so they never run concurrently.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
	public final Observer<? super T> downstream;
	public Disposable upstream;
	/**
	 * True while one thread owns delivery to downstream; any other thread only enqueues.
	 */
	public boolean emitting;
	public LinkedArrayQueue<Object> queue;
	public volatile boolean done;

	/**
	 * Construct a SerializedObserver by wrapping the given observer.
	 *
	 * @param downstream the observer to wrap, not validated
	 */
	public SerializedObserver(Observer<? super T> downstream) {
		this.downstream = downstream;
	}

	@Override
	public void onSubscribe(Disposable d) {
		if (DisposableHelper.validate(this.upstream, d)) {
			this.upstream = d;
			this.downstream.onSubscribe(this);
		}
	}

	@Override
	public void onNext(T t) {
		if (this.done) {
			return;
		}

		// A null value disposes upstream and becomes an error, so downstream never receives null.
		if (t == null) {
			this.upstream.dispose();
			this.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
			return;
		}

		LinkedArrayQueue<Object> q;
		synchronized (this) {
			if (this.done) {
				return;
			}

			if (this.emitting) {
				q = this.queue;
				if (q == null) {
					q = new LinkedArrayQueue<>();
					this.queue = q;
				}
				q.add(t);
				return;
			}
			this.emitting = true;
		}

		this.downstream.onNext(t);

		// Drains one batch at a time until the queue is found empty under the lock, the only place
		// emitting is cleared. Items queued while a batch is being delivered form the next batch.
		for (; ;) {
			synchronized (this) {
				q = this.queue;
				if (q == null) {
					this.emitting = false;
					return;
				}
				this.queue = null;
			}
			Observer<? super T> observer = this.downstream;
			// Each node holds four slots; the fifth slot links to the next node.
			for (Object[] array = q.head; array != null; array = (Object[]) array[4]) {
				for (int i = 0; i < 4; i++) {
					Object item = array[i];
					if (item == null) {
						break;
					}
					// When deliver returns true the drain stops at once and leaves emitting set,
					// so no later call reaches downstream directly.
					if (Notifications.deliver(observer, item)) {
						return;
					}
				}
			}
		}
	}

	@Override
	public void dispose() {
		this.upstream.dispose();
	}

	@Override
	public boolean isDisposed() {
		return this.upstream.isDisposed();
	}

	@Override
	public void onComplete() {
		if (this.done) {
			return;
		}
		synchronized (this) {
			if (this.done) {
				return;
			}
			// While another call is emitting, completion is queued as a marker and done stays
			// false here.
			if (this.emitting) {
				LinkedArrayQueue<Object> q = this.queue;
				if (q == null) {
					q = new LinkedArrayQueue<>();
					this.queue = q;
				}
				q.add(Notifications.COMPLETE);
				return;
			}

			this.done = true;
			this.emitting = true;
		}

		this.downstream.onComplete();
	}

	@Override
	public void onError(Throwable t) {
		// An error after termination goes to the global error hooks instead of downstream.
		if (this.done) {
			ErrorHooks.report(t);
			return;
		}

		boolean reportError;
		synchronized (this) {
			if (this.done) {
				reportError = true;
			} else {
				if (this.emitting) {
					this.done = true;
					LinkedArrayQueue<Object> q = this.queue;
					if (q == null) {
						q = new LinkedArrayQueue<>();
						this.queue = q;
					}
					Notifications.ErrorNotification em = new Notifications.ErrorNotification(t);
					q.head[0] = em;
					return;
				}
				this.done = true;
				this.emitting = true;
				reportError = false;
			}
		}

		if (reportError) {
			ErrorHooks.report(t);
			return;
		}

		this.downstream.onError(t);
	}
}
