/*
 * Tests the grouping in DiskGroupsAndVolumesForEntityLoader without a database by overriding
 * getVolumeConfigurations to return an in-memory list that each test fills before calling load.
 * Because the override ignores its argument, load is called with a null session. The cases cover
 * no records, a record without a disk group, one record, two volumes in one group, and two groups
 * with one volume each.
 */
package com.meldaro.uptime.dataservice.simple.helpers;

import com.meldaro.uptime.base.entity.configuration.VolumeConfiguration;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.TestCase;

public class DiskGroupsAndVolumesForEntityLoaderTest extends TestCase {

    private DiskGroupsAndVolumesForEntityLoader loader;
    /**
     * Recreated in setUp, and the anonymous loader reads this field at call time, so records added
     * after setUp are seen by load.
     */
    private List<VolumeConfiguration> volumeConfigurationList;

    @Override
    protected void setUp() throws Exception {
        volumeConfigurationList = new ArrayList<VolumeConfiguration>();
        loader = new DiskGroupsAndVolumesForEntityLoader() {
            @Override
            public List<VolumeConfiguration> getVolumeConfigurations(Session session) {
                return volumeConfigurationList;
            }
        };
    }
    
    public void testEmptyVolumeConfigurations() {
        Map<String, Set<String>> map = loader.load(null);
        assertEquals(0, map.size());
    }
    
    public void testOneVolumeConfigurationWithNoDiskGroup() {
        // A fresh VolumeConfiguration is expected to have no disk group, so load skips it and the
        // map stays empty.
        volumeConfigurationList.add(new VolumeConfiguration());
        Map<String, Set<String>> map = loader.load(null);
        assertEquals(0, map.size());
    }
    
    public void testOneVolumeConfigurationWithDiskGroup() {
        String expectedGroup = "diskGroup";
        String expectedVolume = "volume";

        VolumeConfiguration config = createConfig(expectedGroup, expectedVolume);
        volumeConfigurationList.add(config);
        Map<String, Set<String>> map = loader.load(null);
        assertEquals(1, map.size());
        
        Set<String> volumes = map.get(expectedGroup);
        assertEquals(1, volumes.size());
        assertTrue(volumes.contains(expectedVolume));
    }
    
    public void testTwoVolumeConfigurationWithSameDiskGroup() {
        String sameGroup = "diskGroup";
        String volume1 = "volume 1";
        String volume2 = "volume 2";
        volumeConfigurationList.add(createConfig(sameGroup, volume1));
        volumeConfigurationList.add(createConfig(sameGroup, volume2));
        
        Map<String, Set<String>> map = loader.load(null);
        // Both records share a group name, so they fold into one key whose set holds both volumes.
        assertEquals(1, map.size());
        
        Set<String> volumes = map.get(sameGroup);
        assertEquals(2, volumes.size());
        assertTrue(volumes.contains(volume1));
        assertTrue(volumes.contains(volume2));
    }
    
    public void testTwoVolumeConfigurationWithDifferentDiskGroup() {
        String group1 = "diskGroup 1";
        String group2 = "diskGroup2";
        String volume1 = "volume 1";
        String volume2 = "volume 2";
        
        volumeConfigurationList.add(createConfig(group1, volume1));
        volumeConfigurationList.add(createConfig(group2, volume2));

        Map<String, Set<String>> map = loader.load(null);
        // Distinct group names give two keys, each holding a one-volume set.
        assertEquals(2, map.size());
        
        Set<String> volumesSet1 = map.get(group1);
        assertEquals(1, volumesSet1.size());
        assertTrue(volumesSet1.contains(volume1));
        
        Set<String> volumesSet2 = map.get(group2);
        assertEquals(1, volumesSet2.size());
        assertTrue(volumesSet2.contains(volume2));
    }
    
    /**
     * Sets only the two fields that load reads, the disk group and the volume.
     */
    private VolumeConfiguration createConfig(String expectedGroup, String expectedVolume) {
        VolumeConfiguration config = new VolumeConfiguration();
        config.setDiskGroup(expectedGroup);
        config.setVolume(expectedVolume);
        return config;
    }

}
