/*
 * Plain JUnit tests of the scene's own classes: sprite groups in texContent, the pendulum steps in
 * furiko_animation and the clock fields of getCalendar. Each test builds its object directly and
 * checks public fields against fixed numbers or the system calendar.
 */
package uistore.fieldsystem.pleasant_day_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The scene's own rules: sprite groups, the pendulum and the calendar. */
public class SceneRulesTest {

	private static texContent group(int size) {
		texContent group = new texContent();
		group.createAry(size);
		for (int i = 0; i < size; i++) {
			// Fills every slot, varying the first and sixth arguments by slot index.
			group.setAry(i * 10, 0, 0.5f, 10, 20, i, 0, 1, 1, 0, 1);
		}
		return group;
	}

	@Test
	public void setAryFillsInOrderThenOverwritesTheLastSlot() {
		texContent group = group(2);
		assertArrayEquals(new float[] { 0, 0, 1, 1, 1, 0, 1, 1 }, group.cord, 0);
		// The group holds two slots, so this extra call overwrites the last one; slot 0 keeps its
		// values.
		group.setAry(99, 0, 0.5f, 10, 20, 0, 0, 1, 1, 0, 1, 3, 4);
		assertArrayEquals(new float[] { 0, 99 }, group.posX, 0);
		assertEquals(3, group.rotX[1], 0);
		assertEquals(5, group.rotX[0], 0);
		// setMap rewrites the first four values of cord.
		group.setMap(7, 8, 9, 10, 0);
		assertArrayEquals(new float[] { 7, 8, 9, 10 }, java.util.Arrays.copyOf(group.cord, 4), 0);
	}

	@Test
	public void setPosAddsTheScrollAndEasingShiftsEverySprite() {
		texContent group = group(2);
		group.easeX = 100;
		group.setPos(10, 5, 1);
		assertEquals(60, group.posX[1], 0);
		assertEquals(5, group.posY[1], 0);
		group.easing(4);
		// Two easing steps shift both sprites by the same amount, taking x from 0 to -4 and from
		// 60 to 56.
		group.easing(4);
		assertArrayEquals(new float[] { -4, 56 }, group.posX, 0);
	}

	@Test
	public void isTouchHasInclusiveEdgesAndAShiftedBox() {
		texContent group = group(1);
		assertTrue(group.isTouch(0, 0, 0));
		// Edges are inclusive: the box spans 0 to 10 across and 0 to 20 down.
		assertTrue(group.isTouch(0, 10, 20));
		assertFalse(group.isTouch(0, 11, 20));
		assertFalse(group.isTouch(0, 5, 21));
		assertTrue(group.isTouch(0, -30, -30, 30, 30, -30, 20));
		assertFalse(group.isTouch(0, -30, -30, 30, 30, -31, 20));
		assertFalse(group.isTouch(0, 0, 30, 0, 0, 5, 10));
		assertTrue(group.isTouch(0, 0, 30, 0, 0, 5, 50));
	}

	@Test
	public void pendulumStepsFromTheAngleAndPushesOnlySlowSwings() {
		furiko_animation furiko = new furiko_animation();
		float[] rotate = { 30, 0, 0, -2, 0.5f };
		assertEquals(29.5f, furiko.furiko(rotate), 1e-5);
		assertEquals(-1, rotate[1], 1e-5);
		assertEquals(-0.5f, rotate[2], 1e-5);
		float[][] rotates = { { 0, 0, 0, 0, 0 }, { 30, 0, 0, -2, 0.5f } };
		assertEquals(29.5f, furiko.furiko(rotates, 1), 1e-5);

		float[] still = { 0, 0, 0, 0, 0 };
		// A swing at rest takes the push of 3.
		furiko.touchFurikoAnim(still, 2, 3);
		assertEquals(3, still[2], 0);
		float[] back = { 0, 0, -1, 0, 0 };
		furiko.touchFurikoAnim(back, 2, 3);
		assertEquals(-4, back[2], 0);
		// Once the swing is already fast, a second push leaves it unchanged at -4.
		furiko.touchFurikoAnim(back, 2, 3);
		assertEquals(-4, back[2], 0);
	}

	@Test
	public void calendarSplitsDigitsAndTurnsTheHands() {
		getCalendar cal = new getCalendar();
		cal.getInfo();
		Calendar c = cal.calendar;
		int year = c.get(Calendar.YEAR);
		// The digit fields recombine into the calendar's values.
		assertEquals(year, cal.yea_c * 1000 + cal.yer_c * 100 + cal.yet_c * 10 + cal.yem_c);
		assertEquals(c.get(Calendar.MONTH) + 1, cal.mot_c * 10 + cal.mom_c);
		assertEquals(c.get(Calendar.HOUR_OF_DAY), cal.hot_c * 10 + cal.hom_c);
		assertEquals(c.get(Calendar.MILLISECOND), cal.msr_c * 100 + cal.mst_c * 10 + cal.msm_c);
		// The hour hand moves 30 degrees per hour plus half a degree per minute, the minute hand 6
		// per minute plus 1 per 10 seconds, and the second hand 6 per second.
		assertEquals(cal.hour * 30 + cal.minute / 2, cal.hour_hand);
		assertEquals(cal.minute * 6 + cal.second / 10, cal.minute_hand);
		assertEquals(cal.second * 6, cal.second_hand);
		// Calendar counts Sunday as 1, so week runs from 0 for Sunday.
		assertEquals(c.get(Calendar.DAY_OF_WEEK) - 1, cal.week);
	}
}
