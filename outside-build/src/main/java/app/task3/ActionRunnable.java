/*
 * Bundles many unrelated actions into one Runnable. A constructor stores a target object and an
 * integer taskId, and run casts the target to the type that id expects and performs that single
 * action. Ids 0 through 13 each have their own branch, and any other value, including negatives,
 * falls to the connection-start branch. Id and target type are never checked against each other at
 * construction, so a mismatched pair surfaces only inside run as a ClassCastException. Nothing is
 * returned; every effect goes through the target's fields and callbacks.
 */
package app.task3;

import android.content.Context;

import com.appodeal.ads.adapters.admobmediation.customevent.f_2;
import com.appodeal.ads.initializing.g_2;
import com.iab.omid.library.vungle.Omid;
import com.vungle.warren.c1_2;
import com.vungle.warren.utility.q_2;

import app.connectivity.DetailUpdateTask;

import app.channel.CallbackWrapper;
import app.channel.ChannelHolder;
import app.channel.ChannelImpl;
import app.channel.ChannelRef;
import app.channel.CleanupTask;
import app.channel.ExecutorHolder;
import app.channel.IdleTimer;
import app.channel.Listener;
import app.channel.Refresher;
import app.channel.Reporter;
import app.channel.RetryWrapper;
import app.channel.Subchannel;

import app.transport.Connection;
import app.transport.FrameWriter;

import q.ActionHolder;

import app.omsdk.OmPartnerType;

import app.support.SharedAdapter;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActionRunnable implements Runnable {
    /**
     * Its runtime type must match taskId, because the chosen branch casts it without checking.
     */
    public final Object target;
    public int taskId;

    /**
     * Fixes id 7 for a ChannelImpl; the next constructor fixes id 11 for an ExecutorHolder, and
     * other pairs go through the (Object, int) form.
     */
    public ActionRunnable(ChannelImpl channelImpl) {
        this.taskId = 7;
        this.target = channelImpl;
    }

    public ActionRunnable(ExecutorHolder executorHolder) {
        this.taskId = 11;
        this.target = executorHolder;
    }

    public ActionRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        int i2 = 0;
        // Id 0 acts only while Omid is inactive, so a run after activation does nothing. The
        // target must be an ActivityRefreshTask whose contextRef yields the Context passed to
        // activate.
        if (i == 0) {
            if (!Omid.isActive()) {
                Omid.activate((Context) ((ActivityRefreshTask) this.target).contextRef.get());
                c1_2 instance = c1_2.c();
                // Property 3 records Omid.isActive() as read after activate. The built session
                // data goes to f on the instance from c1_2.c().
                SharedAdapter sharedAdapter = new SharedAdapter(7);
                sharedAdapter.setEvent(OmPartnerType.OM_SDK);
                sharedAdapter.addBooleanProperty(10, true);
                sharedAdapter.addBooleanProperty(3, Omid.isActive());
                instance.f(sharedAdapter.buildSessionData());
            }
        } else if (i != 1) {
            if (i != 2) {
                // Ids 3 and 4 only forward: 3 calls onEvent on the Reporter's listener, and 4
                // calls refresh on the Refresher's delegate.
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            // Id 6 skips this block and calls exitIdle on the ChannelImpl held in
                            // the g_2 target's d field.
                            if (i != 6) {
                                if (i != 7) {
                                    if (i != 8) {
                                        if (i != 9) {
                                            // Id 9 skips this block and only calls exitIdle on the
                                            // RetryWrapper's channel.
                                            if (i != 10) {
                                                if (i != 11) {
                                                    if (i != 12) {
                                                        if (i != 13) {
                                                            ((Connection) this.target).getClass();
                                                            Connection connection = (Connection) this.target;
                                                            connection.executor.execute(connection.readerTask);
                                                            // Raising streamLimit to Integer.MAX_VALUE and
                                                            // starting pending streams happen under the
                                                            // connection lock, so other holders of that lock see
                                                            // both or neither.
                                                            synchronized (((Connection) this.target).lock) {
                                                                Connection connection2 = (Connection) this.target;
                                                                connection2.streamLimit = Integer.MAX_VALUE;
                                                                connection2.startPendingStreams();
                                                            }
                                                            ((Connection) this.target).getClass();
                                                            return;
                                                        }
                                                        // Id 13 flushes and then tears down in a fixed
                                                        // order. Buffered bytes are written only when a sink
                                                        // exists and buffer.size is above 0; then the sink
                                                        // closes, then the socket.
                                                        FrameWriter frameWriter = (FrameWriter) this.target;
                                                        try {
                                                            if (frameWriter.sink != null && frameWriter.buffer.size > 0) {
                                                                frameWriter.sink.write(frameWriter.buffer, frameWriter.buffer.size);
                                                            }
                                                        } catch (IOException e) {
                                                            ((Connection) frameWriter.transport).onException(e);
                                                        }
                                                        frameWriter.buffer.getClass();
                                                        // Each stage catches its own IOException and reports
                                                        // it to frameWriter.transport cast to Connection. A
                                                        // failed flush or sink close therefore still lets
                                                        // the later closes run.
                                                        try {
                                                            if (frameWriter.sink != null) {
                                                                frameWriter.sink.close();
                                                            }
                                                        } catch (IOException e2) {
                                                            ((Connection) frameWriter.transport).onException(e2);
                                                        }
                                                        try {
                                                            if (frameWriter.socket != null) {
                                                                frameWriter.socket.close();
                                                                return;
                                                            }
                                                            return;
                                                        } catch (IOException e3) {
                                                            ((Connection) frameWriter.transport).onException(e3);
                                                            return;
                                                        }
                                                    }
                                                    // Id 12 drops the event when the subchannel is
                                                    // already closed; otherwise it forwards onReady to
                                                    // the subchannel's listener.
                                                    Subchannel subchannel = ((Listener) this.target).subchannel;
                                                    if (subchannel.closed) {
                                                        return;
                                                    }
                                                    subchannel.listener.onReady();
                                                    return;
                                                }
                                                // Id 11 runs cleanup as a new CleanupTask on the
                                                // holder's own executor, not on the current thread.
                                                ExecutorHolder executorHolder = (ExecutorHolder) this.target;
                                                executorHolder.executor.execute(new CleanupTask(executorHolder));
                                                return;
                                            }
                                            // Id 10 removes the wrapper from the channel's
                                            // pendingCalls. A null collection, as left by an
                                            // earlier drain below, makes this a no-op.
                                            CallbackWrapper callbackWrapper = (CallbackWrapper) this.target;
                                            Collection collection = callbackWrapper.owner.channel.pendingCalls;
                                            if (collection == null) {
                                                return;
                                            }
                                            collection.remove(callbackWrapper);
                                            // Runs only when this removal emptied the collection.
                                            // It calls inUseTracker.c with the marker and false,
                                            // then nulls pendingCalls so later runs stop early. If
                                            // shutdown was requested, it also shuts down the
                                            // pending transport with SHUTDOWN_STATUS.
                                            if (callbackWrapper.owner.channel.pendingCalls.isEmpty()) {
                                                ChannelImpl channelImpl = callbackWrapper.owner.channel;
                                                channelImpl.inUseTracker.c(channelImpl.inUseMarker, false);
                                                ChannelImpl channelImpl2 = callbackWrapper.owner.channel;
                                                channelImpl2.pendingCalls = null;
                                                if (channelImpl2.shutdownRequested.get()) {
                                                    callbackWrapper.owner.channel.pendingTransport.shutdown(ChannelImpl.SHUTDOWN_STATUS);
                                                    return;
                                                }
                                                return;
                                            }
                                            return;
                                        }
                                        ((RetryWrapper) this.target).channel.exitIdle();
                                        return;
                                    }
                                    // Id 8 cancels any scheduled retry and clears retryState
                                    // before touching the resolver. It then calls refresh only if
                                    // the resolver has been started.
                                    ChannelImpl channel = ((ChannelHolder) this.target).channel;
                                    channel.syncContext.checkThread();
                                    channel.syncContext.checkThread();
                                    ActionHolder actionHolder = channel.scheduledRetry;
                                    if (actionHolder != null) {
                                        actionHolder.cancel();
                                        channel.scheduledRetry = null;
                                        channel.retryState = null;
                                    }
                                    channel.syncContext.checkThread();
                                    if (channel.resolverStarted) {
                                        channel.resolver.refresh();
                                    }
                                    return;
                                }
                                // Id 7 does nothing unless activeHelper is set. Otherwise it
                                // releases the resolver, resets the idle timer and moves the state
                                // to IDLE.
                                ChannelImpl channel = (ChannelImpl) this.target;
                                if (channel.activeHelper != null) {
                                    channel.releaseResolver(true);
                                    IdleTimer idleTimer = channel.idleTimer;
                                    idleTimer.reset(null);
                                    channel.channelLogger.log(2, "Entering IDLE state");
                                    channel.stateManager.setState(DetailUpdateTask.IDLE);
                                    f_2 inUseTracker = channel.inUseTracker;
                                    Object[] objArr = {channel.inUseMarker, idleTimer};
                                    inUseTracker.getClass();
                                    // Checks the in-use marker and then the idle timer against the
                                    // Set in inUseTracker.a, reusing i2 from 0. At the first match
                                    // the channel leaves IDLE at once. For example, with only the
                                    // idle timer present, the pass at i2 = 1 calls exitIdle.
                                    while (true) {
                                        if (i2 < 2) {
                                            Object obj2 = objArr[i2];
                                            if (((Set) inUseTracker.a).contains(obj2)) {
                                                channel.exitIdle();
                                                break;
                                            }
                                            i2++;
                                        } else {
                                            break;
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                            ((ChannelImpl) ((g_2) this.target).d).exitIdle();
                            return;
                        } else if (((ChannelRef) this.target).stateInfo.state == DetailUpdateTask.IDLE) {
                            ((ChannelRef) this.target).channelLogger.log(2, "CONNECTING as requested");
                            // Id 5 gets here only while the ChannelRef is IDLE. The state becomes
                            // CONNECTING before startConnection, so a repeat run sees a non-IDLE
                            // state and does nothing.
                            ChannelRef.updateState((ChannelRef) this.target, DetailUpdateTask.CONNECTING);
                            ChannelRef.startConnection((ChannelRef) this.target);
                            return;
                        } else {
                            return;
                        }
                    }
                    ((Refresher) this.target).delegate.refresh();
                    return;
                }
                ((Reporter) this.target).listener.onEvent();
                return;
            }
            // Id 2 does nothing once e is empty. Otherwise it calls b and posts h through
            // g.postDelayed with a 30000 ms (30 s) delay.
            q_2 repeatingTask = (q_2) this.target;
            if (repeatingTask.e.isEmpty()) {
                return;
            }
            repeatingTask.b();
            repeatingTask.g.postDelayed(repeatingTask.h, 30000);
        } else {
            // Id 1 uses flags i and j so that each notification fires at most once per tracker,
            // and d() needs i to be set already. For example, if e and d are both 0 on the first
            // run, a() then d() reach every listener; later runs do neither. CopyOnWriteArraySet
            // iterates a snapshot, so listeners changing the set do not break the loop.
            com.vungle.warren.utility.e_2 tracker = (com.vungle.warren.utility.e_2) this.target;
            if (tracker.e == 0 && !tracker.i) {
                tracker.i = true;
                for (com.vungle.warren.utility.d_2 listener : (CopyOnWriteArraySet<com.vungle.warren.utility.d_2>) tracker.f) {
                    listener.a();
                }
            }
            if (tracker.d == 0 && tracker.i && !tracker.j) {
                tracker.j = true;
                for (com.vungle.warren.utility.d_2 listener : (CopyOnWriteArraySet<com.vungle.warren.utility.d_2>) tracker.f) {
                    listener.d();
                }
            }
        }
    }
}
