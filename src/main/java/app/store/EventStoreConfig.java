/*
 * Immutable set of event store limits: total storage size, load batch size, lock-entry timeout,
 * cleanup age and per-row blob size, compared and hashed by value.
 */
package app.store;

public final class EventStoreConfig {

	/**
	 * The defaults work out to 10,485,760 bytes, 200 rows, 10,000 ms, 604,800,000 ms and 81,920
	 * bytes. The seven-day product is computed in int arithmetic and fits below Integer.MAX_VALUE
	 * only because it is small; a longer age written this way would overflow before widening to
	 * long.
	 */
	public static final EventStoreConfig DEFAULT = new EventStoreConfig(
			10 * 1024 * 1024, // 10MiB
			200,
			10000, // 10s
			7 * 24 * 60 * 60 * 1000, // 7 days
			80 * 1024); // 80KiB

	public final long maxStorageSizeInBytes;

	public final int loadBatchSize;

	public final int criticalSectionEnterTimeoutMs;

	/**
	 * Milliseconds, going by the default value.
	 */
	public final long eventCleanUpAge;

	public final int maxBlobByteSizePerRow;

	public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs,
			long eventCleanUpAge, int maxBlobByteSizePerRow) {
		this.maxStorageSizeInBytes = maxStorageSizeInBytes;
		this.loadBatchSize = loadBatchSize;
		this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
		this.eventCleanUpAge = eventCleanUpAge;
		this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof EventStoreConfig) {
			EventStoreConfig other = (EventStoreConfig) o;
			return maxStorageSizeInBytes == other.maxStorageSizeInBytes
					&& loadBatchSize == other.loadBatchSize
					&& criticalSectionEnterTimeoutMs == other.criticalSectionEnterTimeoutMs
					&& eventCleanUpAge == other.eventCleanUpAge
					&& maxBlobByteSizePerRow == other.maxBlobByteSizePerRow;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Each long is folded to an int by XOR-ing its high and low halves, then the fields are
		// combined by XOR and multiplication by 1000003 in declaration order.
		int hash = ((((int) (maxStorageSizeInBytes ^ maxStorageSizeInBytes >>> 32) ^ 1000003) * 1000003
				^ loadBatchSize) * 1000003 ^ criticalSectionEnterTimeoutMs) * 1000003;
		return (hash ^ (int) (eventCleanUpAge >>> 32 ^ eventCleanUpAge)) * 1000003 ^ maxBlobByteSizePerRow;
	}

	@Override
	public final String toString() {
		return "EventStoreConfig{maxStorageSizeInBytes=" + maxStorageSizeInBytes + ", loadBatchSize=" + loadBatchSize
				+ ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs + ", eventCleanUpAge="
				+ eventCleanUpAge + ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow + "}";
	}
}
