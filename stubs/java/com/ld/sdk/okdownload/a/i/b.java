package com.ld.sdk.okdownload.a.i;

import com.ld.sdk.okdownload.c;

/**
 * Stand-in of the relocated download library's simple listener over a.i.a_2: the start and the end of a task
 * are split into started, completed, canceled, error and warn (the same task is already running).
 */
public abstract class b extends a_2 {

    @Override
    public final void f(c task) {
        a(task);
    }

    @Override
    public void b(c task, com.ld.sdk.okdownload.a.b.a cause, Exception realCause) {
        switch (cause) {
            case COMPLETED:
                b(task);
                break;
            case CANCELED:
                c(task);
                break;
            case ERROR:
                a(task, realCause);
                break;
            default:
                d(task);
                break;
        }
    }

    protected abstract void a(c task);

    protected abstract void b(c task);

    protected abstract void c(c task);

    protected abstract void a(c task, Exception e);

    protected abstract void d(c task);
}
