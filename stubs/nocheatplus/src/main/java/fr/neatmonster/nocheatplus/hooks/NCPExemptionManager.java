/* Stand-in for NoCheatPlus's exemption manager: records, per player, the checks the player is exempted from. */
package fr.neatmonster.nocheatplus.hooks;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

import fr.neatmonster.nocheatplus.checks.CheckType;

public class NCPExemptionManager {
	private static final Map<UUID, Set<CheckType>> exempted = new HashMap<>();

	public static boolean isExempted(Player player, CheckType checkType) {
		Set<CheckType> checks = exempted.get(player.getUniqueId());
		return checks != null && (checks.contains(checkType) || checks.contains(CheckType.ALL));
	}

	public static void exemptPermanently(Player player, CheckType checkType) {
		exempted.computeIfAbsent(player.getUniqueId(), id -> EnumSet.noneOf(CheckType.class)).add(checkType);
		// Logs to standard output; NoCheatPlus records exemptions silently.
		System.out.println("NoCheatPlus: " + player.getName() + " exempted from " + checkType);
	}

	public static void unexempt(Player player) {
		exempted.remove(player.getUniqueId());
		System.out.println("NoCheatPlus: " + player.getName() + " unexempted");
	}
}
