package unnamed;

import org.jetbrains.annotations.Nullable;

public final class ComparableUtils extends AbstractComparableUtils {

	/**
	 * Compare Comparable in nullable way:
	 * 比较两个Comparable对象
	 */
	public static <T extends Comparable<?>> int compare(@Nullable T e1, @Nullable T e2){
		return Comparators.compare(e1,e2);
	}

}
