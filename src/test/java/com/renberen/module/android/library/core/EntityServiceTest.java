/*
 * Tests the ORMLite-backed EntityServiceImpl and DatabaseHelper using Author. Saving creates the
 * database file named freshnewsen_1.sqlite. After that, count, exist, get, sorted list, raw JSON
 * queries, delete and deleteAll are checked. resetTables empties the tables. onUpgrade drops them
 * without recreating them, so later queries throw. A table creation that fails because of a bad
 * model class name is tried again on the next use once the names are restored.
 */
package com.renberen.module.android.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrobex.freshnewsen.Stand;
import com.calrobex.freshnewsen.model.Author;
import com.j256.ormlite.field.DataType;
import com.renberen.module.android.library.core.model.DatabaseHelper;
import com.renberen.module.android.library.core.model.StatusRecord;
import com.renberen.module.android.library.core.service.entity.generic.impl.EntityServiceImpl;

import java.lang.reflect.Field;
import java.sql.SQLException;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityServiceTest {

    private Context context;
    private EntityServiceImpl<Author> authors;

    @Before
    public void setUp() throws Exception {
        Stand.servers();
        context = RuntimeEnvironment.getApplication();
        authors = new EntityServiceImpl<>(context, Author.class);
    }

    /**
     * Saves an ACTIVE author and returns it; save fills in the id that the tests look up
     * afterwards.
     */
    private Author author(String name) throws Exception {
        Author author = new Author();
        author.setName(name);
        author.setStatusRecord(StatusRecord.ACTIVE);
        authors.save(author);
        return author;
    }

    @Test
    public void storesEntitiesInTheDatabaseTheManifestNames() throws Exception {
        Author first = author("Sok Dara");
        author("Chan Sophea");
        assertTrue(context.getDatabasePath("freshnewsen_1.sqlite").isFile());
        assertTrue(DatabaseHelper.getInstance(context).getDatabaseSize() > 0);

        assertEquals(2, authors.count());
        assertTrue(authors.exist(first.getId()));
        assertEquals("Sok Dara", authors.get(first.getId()).getName());
        // list("name", true) sorts by name ascending, so the author saved second comes first.
        assertEquals("Chan Sophea", authors.list("name", true).get(0).getName());

        // The ? is bound to the id as text, typed STRING. Each result row becomes a JSON object
        // keyed by column name.
        JSONArray rows = authors.queryRawForJson("SELECT name FROM author WHERE id = ?",
                new DataType[]{DataType.STRING}, String.valueOf(first.getId()));
        assertEquals("Sok Dara", rows.getJSONObject(0).getString("name"));

        authors.delete(first);
        assertNull(authors.get(first.getId()));
        // deleteAll returns the number of rows removed: only the second author remains, so 1.
        assertEquals(1, authors.deleteAll());
        assertFalse(authors.exist(first.getId()));
    }

    @Test
    public void resetAndUpgradeDropTheTables() throws Exception {
        author("Sok Dara");
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        assertTrue(helper.resetTables());
        assertEquals(0, authors.count());

        // Upgrading from 1 to 2 drops the tables without recreating them, so the next count throws
        // SQLException.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        assertThrows(SQLException.class, () -> authors.count());
    }

    @Test
    public void aFailedCreateIsTriedAgainOnTheNextOpen() throws Exception {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        Field names = DatabaseHelper.class.getDeclaredField("modelNames");
        names.setAccessible(true);
        String[] models = (String[]) names.get(helper);
        // Swapping modelNames for a class that does not exist makes table creation fail on the
        // next query.
        names.set(helper, new String[]{"no.such.Model"});
        assertThrows(SQLException.class, () -> authors.count());
        names.set(helper, models);
        // With the names restored, the next query creates the tables and finds none of them
        // filled, so the failed attempt was not recorded as done.
        assertEquals(0, authors.count());
    }
}
