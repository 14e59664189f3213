/*
 * A static initializer runs once when the class is first used, passing four SchedulerFactory
 * instances (codes 5, 2, 3, 4) to i_2.t in that order and keeping the results for codes 2 and 3.
 */
package app.registry;

import app.scheduler.SchedulerFactory;

import com.vungle.warren.utility.i_2;

import scheduling.ImageClickHandler;

import tasks.Task;

public abstract class ServiceRegistry {

    public static final Task primaryTask;
    public static final Task secondaryTask;

    static {
        i_2.t(new SchedulerFactory(5));
        primaryTask = i_2.t(new SchedulerFactory(2));
        secondaryTask = i_2.t(new SchedulerFactory(3));
        // Reading the field makes sure ImageClickHandler is initialized.
        int initTrigger = ImageClickHandler.value;
        i_2.t(new SchedulerFactory(4));
    }
}
