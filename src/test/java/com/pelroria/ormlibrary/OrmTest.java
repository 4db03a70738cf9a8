/*
 * Robolectric tests of the ORM library: a PictureMsg saved through its own save() is read back by
 * PictureMsgDao with its path intact, R.string.db_name is checked for its id and text, and a
 * Boolean field saved by DataBaseUtil into a BOOLEAN column must read back as true.
 */
package com.pelroria.ormlibrary;

import static org.junit.Assert.assertEquals;

import com.pelroria.commonlibrary.database.PictureMsgDao;
import com.pelroria.commonlibrary.entity.PictureMsg;
import com.pelroria.ormlibrary.db.SuperDatabaseManager;
import com.pelroria.ormlibrary.util.DataBaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrmTest {
    @Test
    public void entityTableStoresAndReadsBack() {
        PictureMsg msg = new PictureMsg("/sdcard/a.png", "r1");
        msg.save();
        List<PictureMsg> found = PictureMsgDao.queryPicture("'r1'");
        assertEquals(1, found.size());
        assertEquals("/sdcard/a.png", found.get(0).getLocUrl());
    }

    @Test
    public void databaseKeyResolvesByTheFirstCommitsId() {
        // Pins db_name to a fixed resource id, so adding or reordering resources can fail this
        // line even when the text checked below still matches.
        assertEquals(2131165185, R.string.db_name);
        assertEquals("DB_NAME", RuntimeEnvironment.getApplication().getString(R.string.db_name));
    }

    @Test
    public void booleanSavedTrueReadsBackTrue() {
        // The table is made by hand before the save, with one BOOLEAN column for Flagged's single
        // field.
        SuperDatabaseManager.getInstance().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS Flagged(shown BOOLEAN)");
        Flagged flagged = new Flagged();
        flagged.setShown(true);
        DataBaseUtil.save(flagged, "Flagged");
        Flagged found = DataBaseUtil.queryObject("SELECT * FROM Flagged", Flagged.class);
        assertEquals(Boolean.TRUE, found.getShown());
    }

    /**
     * The field is a boxed Boolean, so a null read-back fails the assertion instead of throwing an
     * unboxing NullPointerException.
     */
    public static class Flagged {
        private Boolean shown;

        public Boolean getShown() {
            return shown;
        }

        public void setShown(Boolean shown) {
            this.shown = shown;
        }
    }
}
