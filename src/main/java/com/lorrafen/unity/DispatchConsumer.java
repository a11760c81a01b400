/*
 * Runs one of two actions on each value an RxJava stream delivers, chosen by the kind given at
 * construction. Kind 0 treats the target as an AppCompatActivity and opens the Zendesk help center
 * there with the received Configuration. Every other kind treats the target as a one-argument
 * function and calls it with the value.
 */
package com.lorrafen.unity;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import zendesk.configurations.Configuration;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterConfiguration;

public final class DispatchConsumer implements Consumer<Object> {

    /**
     * Chooses the branch in accept and never changes; UnityUtils.ShowHelpCenter builds this with
     * kind 0 and its activity.
     */
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void accept(Object object) {
        switch (kind) {
            case 0: {
                // For kind 0 the emitted value must be a Configuration and the target an
                // AppCompatActivity, otherwise the casts throw ClassCastException inside the
                // stream.
                Configuration conf = (Configuration) object;
                HelpCenterConfiguration.Builder builder = HelpCenterActivity.builder();
                builder.show((AppCompatActivity) target, conf);
                return;
            }
            case 1: {
                ((Function1<Object, ?>) target).invoke(object);
                return;
            }
            case 2: {
                ((Function1<Object, ?>) target).invoke(object);
                return;
            }
            case 3: {
                ((Function1<Object, ?>) target).invoke(object);
                return;
            }
            case 4: {
                ((Function1<Object, ?>) target).invoke(object);
                return;
            }
            // Any kind not listed treats target as a one-argument function.
            default: {
                ((Function1<Object, ?>) target).invoke(object);
                return;
            }
        }
    }
}
