/*
 * Checks the level list built from the question statuses. Each row shows a progress text for an
 * unlocked level and is blank for a locked one. A tap opens Game at the level's first closed
 * question, or at its first question once all are solved. Locked levels open nothing.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class LevelListTest extends AppTest {

    static String lockText(ListView list, int position) {
        // Rows are built straight from the adapter, since the ListView is not laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tvlock)).getText().toString();
    }

    @Test
    public void newInstallOpensLevelOneOnly() {
        ListView list = level().findViewById(R.id.listView1);
        assertEquals(15, list.getAdapter().getCount());
        // On a new install, level 1 shows 1/15 and the other fourteen levels are locked and blank.
        assertEquals("1/15", lockText(list, 0));
        for (int i = 1; i < 15; i++) {
            assertEquals("", lockText(list, i));
        }
        list.performItemClick(null, 1, 0);
        assertNull(AppTest.nextStarted());
        list.performItemClick(null, 0, 0);
        assertEquals(1, started(Game.class).getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void listFollowsTheFirstClosedQuestion() {
        solved(16);
        ListView list = level().findViewById(R.id.listView1);
        // With questions 1 to 16 solved, level 1 shows 15/15 and level 2 shows 2/15, because
        // question 17 is its first closed one. Level 3 stays locked.
        assertEquals("15/15", lockText(list, 0));
        assertEquals("2/15", lockText(list, 1));
        assertEquals("", lockText(list, 2));
        list.performItemClick(null, 1, 0);
        assertEquals(17, started(Game.class).getIntent().getIntExtra("ID", 0));
        // An open level whose questions are all solved starts at its first question.
        list.performItemClick(null, 0, 0);
        assertEquals(1, started(Game.class).getIntent().getIntExtra("ID", 0));
    }
}
