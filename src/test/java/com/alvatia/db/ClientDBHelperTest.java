/*
 * Runs one Click row through insert, read and delete, then bulk-deletes OneCategory rows by an id
 * list, all through the shared ClientDBHelper.
 */
package com.alvatia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvatia.data.Click;
import com.alvatia.data.OneCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test method: ClientDBHelper is a process-wide singleton bound to the first Application. */
@RunWith(RobolectricTestRunner.class)
public class ClientDBHelperTest {

    @Test
    public void rowsAreStoredReadAndDeleted() {
        ClientDBHelper helper = ClientDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The table is emptied first, so the read with no selection can only find the row inserted
        // here.
        Click.table.deleteAll(helper);
        Click click = Click.getInstance();
        click.setId("c1");
        click.setContent("Y29udGVudA==");
        click.insertClick(helper);

        Click read = Click.getInstance().getClick(null, null, helper);
        assertEquals("c1", read.getId());
        assertEquals("Y29udGVudA==", read.getContent());

        Click.getInstance().delete("c1", helper);
        // Once the row is deleted, the same read is expected to give null rather than an empty
        // object.
        assertNull(Click.getInstance().getClick(null, null, helper));

        // deleteByIds takes comma-separated ids
        OneCategory.table.deleteAll(helper);
        for (String id : new String[]{"10", "20", "30"}) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("_id", Long.parseLong(id));
            values.put("oneCategoryId", id);
            OneCategory.table.create(values, helper);
        }
        // The ids are joined by a comma and a space; of 10, 20 and 30 only 20 may remain, hence a
        // count of 1.
        OneCategory.deleteRelease("10, 30", helper);
        assertEquals(1, OneCategory.getRelease(null, null, helper).size());
    }
}
