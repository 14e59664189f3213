/*
 * Acts on a confirmation dialog click according to type, not the pressed button. Type 0 deletes
 * every row of history and type 1 every row of watchLater; each then swaps a CursorRowReader built
 * from nulls into activity.itemsAdapter. Any other type cancels the dialog and finishes the
 * activity. In both delete branches, errors are caught, turned into text by
 * ErrorReporter.getErrorMessage and passed to j_2.s. The dialog is dismissed whether or not the
 * delete succeeded.
 */
package app.itemslist.tasks

import android.content.DialogInterface
import app.export.CursorRowReader
import app.export.DatabaseManager
import common.ErrorReporter
import io.sentry.hints.j_2

internal class ConfirmDeleteClickListener(
    private val activity: MainScreenBaseActivity, private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                // Очистка данных из таблицы "history"
                try {
                    val database = DatabaseManager.getInstance(j_2.i())

                    database.setWritable(true)
                    val format =
                        String.format(
                            "delete from  %s",
                            "history"
                        )

                    // The statement has no where clause, so all rows go; a null database.database
                    // throws here and ends in the catch.
                    database.database!!.execSQL(format)
                    // If itemsAdapter is null, the rows are already deleted by the time the
                    // exception is thrown.
                    activity.itemsAdapter!!
                        .swapCursor(CursorRowReader(null, null))
                } catch (exception: Exception) {
                    val errorMessage = ErrorReporter.getErrorMessage(exception)
                    j_2.s(errorMessage)
                }

                dialog.dismiss()
            }

            1 -> {
                // Очистка данных из таблицы "watchLater"
                try {
                    val database =
                        DatabaseManager.getInstance(j_2.i())

                    database.setWritable(true)
                    val format = String.format(
                        "delete from  %s",
                        "watchLater"
                    )

                    database.database!!.execSQL(format)
                    activity.itemsAdapter!!
                        .swapCursor(CursorRowReader(null, null))
                } catch (exception: Exception) {
                    val errorMessage = ErrorReporter.getErrorMessage(exception)
                    j_2.s(errorMessage)
                }

                dialog.dismiss()
            }

            else -> {
                // Отмена действий и закрытие диалогового окна
                dialog.cancel()
                activity.finish()
            }
        }
    }
}
